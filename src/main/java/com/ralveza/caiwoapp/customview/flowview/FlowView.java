/*
 * Wraps a plain list Adapter in a PagerAdapter so a ViewPager can page through its views, and
 * keeps a CircleFlowIndicator and a listener in step with the paging. Data changes in the Adapter
 * reach the pager through a DataSetObserver, which also updates the indicator's count. The page
 * change listener added in the constructor drives both the indicator and the end-of-list callback.
 */
package com.ralveza.caiwoapp.customview.flowview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Pages through the views of an adapter by swiping. The listener hears of each page that comes to
 * rest, and of a swipe past the last page; the indicator follows the page shown.
 */
public class FlowView extends ViewPager {

    public interface OnViewSwitchListener {
        void onViewSwitch(View view, int position);

        void onViewSwitchEnd();
    }

    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private OnViewSwitchListener listener;
    /**
     * True when the current drag began on the last page; it is cleared each time scrolling
     * settles.
     */
    private boolean draggedAtEnd;
    private DataSetObserver observer;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
                if (listener != null) {
                    // The page view is found by the position tag that instantiateItem sets; the
                    // result is null if no child has that tag.
                    listener.onViewSwitch(findViewWithTag(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // onViewSwitchEnd fires only when a drag both starts and settles on the last page,
                // a swipe past the end that snaps back: with 5 pages, a drag from index 4 that
                // rests on index 4 calls it.
                boolean atEnd = adapter != null && getCurrentItem() == adapter.getCount() - 1;
                if (state == SCROLL_STATE_DRAGGING) {
                    draggedAtEnd = atEnd;
                } else if (state == SCROLL_STATE_IDLE) {
                    if (draggedAtEnd && atEnd && listener != null) {
                        listener.onViewSwitchEnd();
                    }
                    draggedAtEnd = false;
                }
            }
        });
    }

    public void setAdapter(final Adapter adapter) {
        // The old adapter's observer is removed first so it no longer pushes changes into the
        // replaced pager adapter.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are not recycled: null is passed as convertView, so the Adapter builds a
                // new view for each page it instantiates.
                View view = adapter.getView(position, null, container);
                view.setTag(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        super.setAdapter(pagerAdapter);
        // Calling notifyDataSetChanged on the pager adapter keeps the ViewPager's count in step
        // with the list; ViewPager throws if the count changes without it.
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                pagerAdapter.notifyDataSetChanged();
                if (indicator != null) {
                    indicator.setCount(adapter.getCount());
                }
            }
        };
        adapter.registerDataSetObserver(observer);
        if (indicator != null) {
            indicator.setCount(adapter.getCount());
        }
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        if (adapter != null) {
            indicator.setCount(adapter.getCount());
        }
        // Sets the indicator to the page now shown, so an indicator attached after paging has
        // started still matches.
        indicator.setCurrent(getCurrentItem());
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        this.listener = listener;
    }
}
