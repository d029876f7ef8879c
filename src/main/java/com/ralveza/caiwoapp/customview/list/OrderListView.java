/*
 * A ListView that measures to the height of every row, so it can sit inside a scrolling parent and
 * show all its items.
 */
package com.ralveza.caiwoapp.customview.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OrderListView extends ListView {
    public OrderListView(Context context) {
        super(context);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the mode bits. AT_MOST with that bound
        // makes the list size itself to all its rows rather than a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
