/*
 * Supplies a ListView as the refreshable view, answers the readiness checks with AbsListViews and
 * is the list's scroll listener. When scrolling stops at the end of a list with items, it triggers
 * scroll loading. It then passes every scroll callback on to the listener given through
 * setOnScrollListener.
 */
package com.ralveza.caiwoapp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with pull to refresh and loading of the next page (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    /**
     * Optional; while it is null, scroll events stop here.
     */
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This view takes the list's scroll listener slot, so callers get scroll events through
        // setOnScrollListener, which forwards them.
        listView.setOnScrollListener(this);
        return listView;
    }

    /** Scroll events also go to this listener. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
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
        // Scroll loading is checked before forwarding, so the forwarded listener sees the idle
        // state after any load request has started.
        if (scrollState == SCROLL_STATE_IDLE && isReadyForPullUp() && refreshableHasContent()) {
            onScrolledToEnd();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passed through unchanged; this view itself does nothing on each scroll step.
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
