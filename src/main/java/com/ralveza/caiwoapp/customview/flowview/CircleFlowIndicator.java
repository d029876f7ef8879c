/*
 * Draws count dots, each in a slot four radii wide, centred in the view; setCount and setCurrent
 * store the value and redraw.
 */
package com.ralveza.caiwoapp.customview.flowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under a FlowView, the dot of the page shown filled. */
public class CircleFlowIndicator extends View {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.parseColor("#c50000"));
        inactivePaint.setColor(Color.parseColor("#cccccc"));
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of four radii, its diameter plus an equal gap, so 5 dots at radius
        // 8 px need 160 px plus padding.
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Left edge of the centred row plus half a slot gives the first dot's centre: a 200 px
        // view with 5 dots at radius 8 gives 20 + 16 = 36.
        float start = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            // If current is outside 0..count-1, every dot is drawn unfilled.
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
