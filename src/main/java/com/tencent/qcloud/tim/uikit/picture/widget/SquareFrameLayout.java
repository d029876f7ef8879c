/*
 * Frame layout that measures itself with its width spec in both directions, so its height follows
 * its width and it lays out as a square.
 */
package com.tencent.qcloud.tim.uikit.picture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout{
    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, a parent that gives exactly 300px of width gets a 300×300 layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取宽度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
