/*
 * Grid decoration that gives each item the same spacing on all four sides.
 */
package com.tencent.qcloud.tim.uikit.picture.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceGridItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Because both neighbours add space, a gap between items is twice space: with space 8, items
     * sit 16 apart and 8 from the edges.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.top = space;
        outRect.right = space;
        outRect.bottom = space;

    }
}
