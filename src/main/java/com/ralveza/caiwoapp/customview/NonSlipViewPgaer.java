package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lets paging by swipe be turned on or off with setScanScroll, and it is off until enabled.
 */
public class NonSlipViewPgaer extends ViewPager {

    /**
     * While false, onTouchEvent and onInterceptTouchEvent both return false, so swipes neither
     * page nor get taken from children, while setCurrentItem still changes pages.
     */
    private boolean scanScroll = false;


    public NonSlipViewPgaer(final Context context) {
        super(context);
    }

    public NonSlipViewPgaer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(final boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (this.scanScroll) {
            return super.onTouchEvent(ev);
        } else return false;
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (this.scanScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (final Exception e) {
                return false;
            }
        } else return false;
    }
}
