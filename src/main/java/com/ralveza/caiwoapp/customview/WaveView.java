/*
 * Keeps a bounded queue of short samples and draws each one as a vertical line. addData appends
 * under a lock on the list, trims the queue to the view's width and redraws through
 * postInvalidate, which also works off the UI thread. onDraw reads the list under the same lock.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The recording's waveform: the latest samples, newest on the right, each a vertical line as high
 * as its amplitude.
 */
public class WaveView extends View {
    private final LinkedList<Short> samples = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float step;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#c50000"));
        step = 2 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(step / 2);
    }

    public void addData(short sample) {
        synchronized (samples) {
            samples.addLast(sample);
            // One sample fits in each step of pixels: at density 2.0 the step is 4 px, so a 400 px
            // wide view keeps 100 samples; before layout the width is 0 and 200 are kept.
            int max = getWidth() > 0 ? (int) (getWidth() / step) : 200;
            while (samples.size() > max) {
                samples.removeFirst();
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        synchronized (samples) {
            // Starting here places the newest sample at the width minus one step, against the
            // right edge.
            float x = getWidth() - samples.size() * step;
            for (short sample : samples) {
                // Scales |sample| to the half-height: 16384 in a 200 px tall view gives about 50
                // px above and below the centre.
                float half = Math.abs(sample) / (float) Short.MAX_VALUE * centerY;
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
                x += step;
            }
        }
    }
}
