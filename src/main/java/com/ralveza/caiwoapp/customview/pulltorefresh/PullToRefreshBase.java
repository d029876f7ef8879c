/*
 * Stacks a header line, a refreshable view built by the subclass and a footer line, and turns
 * vertical drags at the refreshable view's ends into refresh or load requests to the listener.
 * onInterceptTouchEvent records the down point and takes over the gesture once a drag passes the
 * touch slop toward an end that is ready. onTouchEvent then updates the header or footer text, and
 * on a lift beyond pullDistance it calls doPullRefreshing or startLoading. The refreshing and
 * loading flags allow one request of each kind until the host calls the matching complete method.
 * Subclasses decide readiness and call onScrolledToEnd for scroll loading.
 */
package com.ralveza.caiwoapp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that wraps a refreshable view (a list or grid) between a header and a footer line.
 * Pulling down at the top asks the listener to refresh; pulling up at the end, or scrolling to
 * the end when scroll loading is on, asks it for the next page. The host ends each with
 * onPullDownRefreshComplete / onPullUpRefreshComplete, and setHasMoreData(false) stops loading.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture is in progress; onInterceptTouchEvent will not intercept until a down
     * has set it.
     */
    private float downY = -1;
    /**
     * Signed drag distance of the current gesture in pixels, positive downward; it is reset on
     * down, up and cancel.
     */
    private int pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: at density 2.0 a drag must pass 120 px to act on release.
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createLine(context);
        footerView = createLine(context);
        // This runs inside the base constructor, before the subclass's field initializers, so an
        // override must not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the refreshable view all the height the header and
        // footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        line.setPadding(0, padding, 0, padding);
        line.setVisibility(GONE);
        return line;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullDown();

    /** The refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // While loading, the footer shows progress and is left alone; onPullUpRefreshComplete
        // calls this again afterwards to apply the stored value.
        if (!hasMoreData && !loading) {
            footerView.setText("没有更多数据了");
            // The end-of-data line shows only when the view is at its end and has items, so an
            // empty list shows no footer.
            footerView.setVisibility(isReadyForPullUp() && refreshableHasContent() ? VISIBLE : GONE);
        } else if (hasMoreData && !loading) {
            footerView.setVisibility(GONE);
        }
    }

    protected boolean refreshableHasContent() {
        // Base default; the list and grid override this to test their item count.
        return true;
    }

    public boolean isPullRefreshing() {
        return refreshing;
    }

    public boolean isPullLoading() {
        return loading;
    }

    /** Shows the refreshing header and asks the listener to refresh, as a pull down does. */
    public void doPullRefreshing() {
        // A call during a refresh is ignored, and nothing starts without a listener.
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        onRefreshListener.onPullDownToRefresh(this);
    }

    /** Shows the loading footer and asks the listener for the next page. */
    protected void startLoading() {
        // Loading waits until any refresh has ended, and it stops for good once
        // setHasMoreData(false) is set.
        if (loading || refreshing || !hasMoreData || onRefreshListener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        onRefreshListener.onPullUpToRefresh(this);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footerView.setVisibility(GONE);
        // Re-applies hasMoreData so that the end-of-data line comes back if the last page said
        // there is no more.
        setHasMoreData(hasMoreData);
    }

    /** Scroll loading: the refreshable view calls this when it has been scrolled to its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled) {
            startLoading();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down always passes through here first; returning false leaves the gesture with
                // the child until a move qualifies.
                downY = event.getY();
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Returning true sends the rest of the gesture to onTouchEvent. Example: with
                // touchSlop 16, a down at y 100 and a move to y 130 give dy 30, which is above 16,
                // so at the list's start with refresh on it intercepts.
                return downY >= 0 && (pullingDown(dy) || pullingUp(dy));
            default:
                return false;
        }
    }

    private boolean pullingDown(float dy) {
        return dy > touchSlop && pullRefreshEnabled && !refreshing && isReadyForPullDown();
    }

    private boolean pullingUp(float dy) {
        // dy is negative for upward drags, so -dy is the upward distance.
        return -dy > touchSlop && pullLoadEnabled && hasMoreData && !loading && isReadyForPullUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to int, and pullingDown and pullingUp check readiness
                // and state again on every move.
                pulled = (int) (event.getY() - downY);
                if (pullingDown(pulled)) {
                    // The text changes once the drag passes pullDistance, which signals that
                    // releasing will act.
                    headerView.setText(pulled > pullDistance ? "松开刷新" : "下拉刷新");
                    headerView.setVisibility(VISIBLE);
                } else if (pullingUp(pulled)) {
                    footerView.setText(-pulled > pullDistance ? "松开加载" : "上拉加载");
                    footerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel only tidies up; only a real lift can start a request.
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                // With pullDistance 120, a 150 px downward drag lifted at the top refreshes, while
                // a 100 px drag only hides the header.
                if (pulled > pullDistance && pullingDown(pulled) && released) {
                    doPullRefreshing();
                } else if (-pulled > pullDistance && pullingUp(pulled) && released) {
                    startLoading();
                } else {
                    // If a refresh is running, the header stays, so an abandoned drag does not
                    // hide its progress line.
                    if (!refreshing) {
                        headerView.setVisibility(GONE);
                    }
                    if (!loading) {
                        // Returns the footer to its resting state, either hidden or showing the
                        // end-of-data line.
                        setHasMoreData(hasMoreData);
                    }
                }
                // Ends the gesture so that stray moves are not intercepted before the next down.
                downY = -1;
                pulled = 0;
                return true;
            default:
                return false;
        }
    }
}
