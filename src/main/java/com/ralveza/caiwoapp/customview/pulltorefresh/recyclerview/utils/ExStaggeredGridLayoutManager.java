/*
 * Single-column vertical staggered grid manager that, before each measure pass, marks every item
 * whose span-size lookup reports more than one span as full-span, then lets the staggered layout
 * measure normally. The lookup field is read for every position on every measure.
 */
package com.ralveza.caiwoapp.customview.pulltorefresh.recyclerview.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public  class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Decides how many spans each adapter position takes; any answer above 1 makes that item
     * full-span.
     */
    GridLayoutManager.SpanSizeLookup
            spanSizeLookup;

    /**
     * Fixed to one span and vertical orientation; it is protected, so instances come from
     * subclasses or this package.
     */
    protected ExStaggeredGridLayoutManager() {
        super(1, VERTICAL);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Items spanning more than one column are laid out across the full width
        for (int i = 0; i < getItemCount(); i++) {
            if (spanSizeLookup.getSpanSize(i) > 1) {
                // A failure while fetching or casting a view is printed, that position is skipped,
                // and measuring continues.
                try {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        params.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the flags are set so that the base measurement sees the full-span layout
        // params.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
