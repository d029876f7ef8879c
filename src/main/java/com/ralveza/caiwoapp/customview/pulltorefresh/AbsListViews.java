/*
 * Answers whether an AbsListView is scrolled fully to its first or last item, for the
 * pull-to-refresh readiness checks; a list with no items counts as being at both ends.
 */
package com.ralveza.caiwoapp.customview.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

/** Where a list or grid is scrolled to. */
final class AbsListViews {
    private AbsListViews() {
    }

    static boolean atStart(AbsListView view) {
        if (view.getCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        // Child 0 is the first visible row, and its top must not sit above the top padding, so a
        // row that is partly scrolled away is not at the start.
        return view.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= view.getPaddingTop());
    }

    static boolean atEnd(AbsListView view) {
        int count = view.getCount();
        if (count == 0) {
            return true;
        }
        int last = view.getLastVisiblePosition();
        if (last < count - 1) {
            return false;
        }
        // Children are indexed from the first visible position, so the last item's child sits at
        // last minus that position.
        View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
        return lastChild == null || lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
