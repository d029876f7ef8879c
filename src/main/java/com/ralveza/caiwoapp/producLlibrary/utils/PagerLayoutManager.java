package com.ralveza.caiwoapp.producLlibrary.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * A list that shows one full-screen page at a time and snaps it to the start with ScrollPageHelper. It tells its
 * PageScrollListener when the first page is laid out (onPageSettled), when a page leaves the
 * screen and whether the list was moving forward (onPageSnapped), and which page it settled on
 * and whether that is the last one (onPageScrolled).
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final ScrollPageHelper snapHelper;
    private PageScrollListener pageScrollListener;
    private int drift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new ScrollPageHelper(orientation == VERTICAL ? Gravity.TOP : Gravity.START, true);
    }

    public void setPageScrollListener(PageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                if (pageScrollListener != null && getChildCount() == 1) {
                    pageScrollListener.onPageSettled();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (pageScrollListener != null) {
                    pageScrollListener.onPageSnapped(drift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageScrollListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                pageScrollListener.onPageScrolled(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
