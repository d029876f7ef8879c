/*
 * Supplies a GridView as the refreshable view and answers the readiness checks with AbsListViews.
 * It also registers itself as the grid's scroll listener, so a scroll that comes to rest at the
 * end of a grid with items triggers scroll loading.
 */
package com.ralveza.caiwoapp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A GridView with pull to refresh and loading of the next page (see PullToRefreshBase).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // Of the scroll events, only the change to the idle state is used.
        gridView.setOnScrollListener(this);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return AbsListViews.atStart(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return AbsListViews.atEnd(getRefreshableView());
    }

    @Override
    protected boolean refreshableHasContent() {
        return getRefreshableView().getCount() > 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This is checked only when scrolling stops. An empty grid counts as being at its end in
        // AbsListViews, so the item count check keeps it from loading.
        if (scrollState == SCROLL_STATE_IDLE && isReadyForPullUp() && refreshableHasContent()) {
            onScrolledToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
