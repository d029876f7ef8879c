/*
 * Draws a thick line up to the progress, the percentage text right after it, and a thinner grey
 * line for the rest. setProgress clamps the value and redraws, and onMeasure takes its height from
 * the text size.
 */
package com.ralveza.caiwoapp.customview.dialog.numderpb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar with the percentage written at the end of the part reached, for downloads. */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int max = 100;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#c50000"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#cccccc"));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#c50000"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 1.5 times the text size plus padding; resolveSize lets an exact height
        // from the parent win.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percent; with max 100 it equals progress, so 37 gives "37%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The text width is subtracted so that at 100% the text still fits before the right
        // padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // With a width of 300 and progress 50, the reached part ends at left + 150, where the text
        // begins.
        float reachedEnd = left + width * progress / max;
        float centerY = getHeight() / 2f;
        canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        // Moving the baseline by half of descent plus ascent centres the text vertically on the
        // bar.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // The grey line resumes after the text and ends at the right padding edge.
        canvas.drawLine(reachedEnd + textWidth, centerY, left + width + textWidth, centerY, unreachedPaint);
    }
}
