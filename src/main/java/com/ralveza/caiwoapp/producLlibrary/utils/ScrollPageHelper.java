/*
 * Snap helper for a RecyclerView with a LinearLayoutManager or GridLayoutManager that lines the
 * chosen item up with one edge of the list instead of the centre used by LinearSnapHelper.
 * findSnapView chooses by gravity: TOP and START look for the item at the leading edge, and BOTTOM
 * and END look for the item at the trailing edge. An item showing more than half of itself is
 * kept, otherwise the neighbouring row is taken, and at the end of the list a snap happens only
 * when snapLastItem is true. calculateDistanceToFinalSnap then returns the pixel offsets that
 * bring that item's edge to the padded list edge, with start and end swapped under a right-to-left
 * locale.
 */
package com.ralveza.caiwoapp.producLlibrary.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.Locale;

/**
 * 对ay进行扩展，增加从指定方向对齐显示的功能
 */
public class ScrollPageHelper extends LinearSnapHelper {
    /**
     * rtl is set only in attachToRecyclerView, and only for START or END gravity; with TOP or
     * BOTTOM it stays false.
     */
    private boolean snapLastItem;
    private boolean rtl;
    private int gravity;

    /**
     * Each helper is created from the first layoutManager passed to its getter and reused on every
     * later call.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * @param gravity 指定对齐终点
     * @param snapLastItem true, 滑动到头后还是贴在目标位置
     */
    public ScrollPageHelper(int gravity, boolean snapLastItem) {
        // gravity should be Gravity.TOP, BOTTOM, START or END; any other value makes
        // findSnapView(LayoutManager) return null.
        this.snapLastItem = snapLastItem;
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // A RecyclerView that has no layout manager yet also fails this check, so set the manager
        // before attaching; passing null skips the check and lets super detach.
        if (recyclerView != null && !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("ScrollPageHelper needs a RecyclerView with a LinearLayoutManager");
        }

        if (recyclerView != null) {
            // SnapHelper refuses to attach while the RecyclerView already has an OnFlingListener,
            // so clearing it first lets this helper replace an earlier one.
            recyclerView.setOnFlingListener(null);

            // The layout direction comes from the default Locale and is read here, once for each
            // attach.
            if (gravity ==  Gravity.START || gravity == Gravity.END) {
                rtl = isRtl();
            }
        }

        // super.attachToRecyclerView installs the scroll and fling callbacks, which later call
        // findSnapView and calculateDistanceToFinalSnap.
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                               View targetView) {
        // out[0] is the horizontal and out[1] the vertical scroll distance in pixels; a positive
        // value scrolls the list forward.
        int[] out = new int[2];

        // Horizontal axis: START uses distanceToStart, and every other gravity, including TOP and
        // BOTTOM, uses distanceToEnd. An axis the manager cannot scroll gets 0.
        if (layoutManager.canScrollHorizontally()) {
            if(gravity == Gravity.START) {
                out[0] = distanceToStart(targetView,
                        getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToEnd(targetView,
                        getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        // Vertical axis: only TOP uses distanceToStart; BOTTOM, START and END use distanceToEnd.
        if (layoutManager.canScrollVertically()) {
            if(gravity == Gravity.TOP) {
                out[1] = distanceToStart(targetView,
                        getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToEnd(targetView,
                        getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Gravity alone picks the axis: TOP and BOTTOM always use the vertical helper and START
        // and END the horizontal one, whatever the manager's orientation.
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                return findEndView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                return findEndView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }

        return null;
    }

    //判断当前布局方向是否为从右向左布局
    private boolean isRtl() {
        return  TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    //获取或创建纵向的OrientationHelper
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    //获取或创建横向的OrientationHelper
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    //获取距离左/上对齐终点的位移
    private int distanceToStart(View targetView, OrientationHelper helper, boolean isEnd) {
        // With rtl, the two distance methods hand off to each other. isEnd is passed as true so
        // the called method does not hand back, which stops the two from calling each other
        // endlessly.
        if (rtl && !isEnd) { //如果是从右向左布局，则调用另一个方法
            return distanceToEnd(targetView, helper, true);
        }
        // Example: a decorated start of 130 with 16 px of start padding gives 114, the distance to
        // scroll so that the item's start meets the padded start.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    //获取距离右/下对齐终点的位移
    private int distanceToEnd(View targetView, OrientationHelper helper, boolean isEnd) {
        if (rtl && !isEnd) { //如果是从右向左布局，则调用另一个方法
            return distanceToStart(targetView, helper, true);
        }
        // Example: a decorated end of 1010 against a padded end of 984 gives 26; a negative result
        // means the item already ends short of that edge.
        return helper.getDecoratedEnd(targetView)  - helper.getEndAfterPadding();
    }

    //获取当前可见范围内距第一项最近的，或前一项之后的项
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // In a reversed layout the leading item is the last visible position, so the choice
            // below flips with the layout.
            boolean isReverseLayout = linearManager.getReverseLayout();

            int itemPosition;
            //是否反向布局，对应的第一项各不相同
            if (isReverseLayout) {
                itemPosition = linearManager.findLastVisibleItemPosition();
            } else {
                itemPosition = linearManager.findFirstVisibleItemPosition();
            }

            int indexOffset = 1; //默认每页数量为一个
            if (layoutManager instanceof GridLayoutManager) { //gird布局
                GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // (n - 1) + 1 is just n, the value gridManager.getSpanCount() returns. With 3 there and item
                // 6 as the starting item, the fallback below looks up item 9, or item 3 when
                // reversed.
                indexOffset = (gridManager.getSpanCount() - 1) + 1; //每行span count
            }

            if (itemPosition == RecyclerView.NO_POSITION) {
                return null; //没有可见项
            }

            View currentView = layoutManager.findViewByPosition(itemPosition);

            float visibleRatio; //获取可见比例，如果小于50%则对齐下一项
            // Example without rtl: a 200 px item whose decorated end is at 120 gives 0.6 and is
            // kept, while one ending at 80 gives 0.4 and the next row is taken. The end is
            // measured from 0, not from the padded start.
            if (rtl) {
                visibleRatio = (float)(helper.getTotalSpace() - helper.getDecoratedStart(currentView)) / helper.getDecoratedMeasurement(currentView);
            } else {
                visibleRatio = (float)helper.getDecoratedEnd(currentView) / helper.getDecoratedMeasurement(currentView);
            }

            //是否已经到达中（头/尾）
            boolean atEdge;
            //是否反向布局，同样对应的最后一项也各不相同
            if (isReverseLayout) {
                // In a reversed layout the far end of the list is position 0; otherwise it is the
                // last position, itemCount - 1, and that item must be completely visible to count.
                atEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0;
            } else {
                atEdge = linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            }

            //到达尽头则不用处理
            if (visibleRatio > 0.5f && !atEdge) {
                // The order of the checks matters: a mostly visible item wins only away from the
                // edge, and at the edge snapLastItem alone decides.
                return currentView;
            }
            if (snapLastItem && atEdge) { //已到达尾部，但仍然设置对齐
                return currentView;
            }
            // Returning null gives SnapHelper no target, so the list stays where the scroll left
            // it.
            if (atEdge) {
                return null;
            }

            //返回后一项的视图
            if (isReverseLayout) {
                // findViewByPosition returns null when that row is not laid out, and no snap
                // follows.
                return layoutManager.findViewByPosition(itemPosition - indexOffset);
            } else {
                return layoutManager.findViewByPosition(itemPosition + indexOffset);
            }
        }

        return null;
    }

    //获取当前可见范围内距最后一项最近的，或后一项之前的项
    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            boolean isReverseLayout = linearManager.getReverseLayout();

            int itemPosition;
            //是否反向布局，对应的第一项各不相同
            if (isReverseLayout) {
                // Mirrors findStartView: the trailing item is the last visible position, or the
                // first one when the layout is reversed.
                itemPosition = linearManager.findFirstVisibleItemPosition();
            } else {
                itemPosition = linearManager.findLastVisibleItemPosition();
            }

            int indexOffset = 1; //默认每页数量为一个
            if (layoutManager instanceof GridLayoutManager) { //grid布局
                GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                indexOffset = (gridManager.getSpanCount() - 1) + 1; //每行span count
            }

            if (itemPosition == RecyclerView.NO_POSITION) {
                return null; //没有可见项
            }

            View currentView = layoutManager.findViewByPosition(itemPosition);

            float visibleRatio; //获取可见比例，如果小于50%则对齐下一项
            // Example without rtl: with 1000 px of space, a 200 px item starting at 880 shows 120
            // px, a ratio of 0.6, and is kept; starting at 920 gives 0.4 and the row before is
            // taken.
            if (rtl) {
                visibleRatio = (float) helper.getDecoratedEnd(currentView) / helper.getDecoratedMeasurement(currentView);
            } else {
                visibleRatio = (float)(helper.getTotalSpace() - helper.getDecoratedStart(currentView)) / helper.getDecoratedMeasurement(currentView);
            }

            boolean atEdge; //是否已经到达中（头/尾）
            if (isReverseLayout) {
                // For an end-aligned search the edge is the list's beginning: position 0 in normal
                // order, or the last position when reversed.
                atEdge = linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            } else {
                atEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            //到达尽头则不用处理
            if (visibleRatio > 0.5f && !atEdge) {
                return currentView;
            }
            if (snapLastItem && atEdge) { //已到达尾部，但仍然设置对齐
                return currentView;
            }
            if (atEdge) {
                return null;
            }

            //返回前一项的视图
            if (isReverseLayout) {
                // In a reversed layout the row before has the higher position, so the span step is
                // added here and subtracted otherwise.
                return layoutManager.findViewByPosition(itemPosition + indexOffset);
            } else {
                return layoutManager.findViewByPosition(itemPosition - indexOffset);
            }
        }

        return null;
    }
}
