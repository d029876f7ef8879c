/*
 * Keeps one unit-sphere point per adapter view in points, at the same index as its child. While
 * the view is attached, a spin runnable posted every FRAME_MS rotates all points by speedX and
 * speedY. rotate then requests a layout, and onLayout turns each point into its child's position,
 * scale and alpha. A drag rotates the points directly and also sets the spin speeds, so the sphere
 * keeps turning the way it was dragged.
 */
package com.ralveza.caiwoapp.soult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralveza.caiwoapp.soult.adapter.PlanetAdapter;

/**
 * A sphere of tags (a tag cloud) that turns slowly on its own and follows a drag. The adapter's
 * views are spread evenly over the sphere; a tag further back is drawn smaller and fainter, and a
 * tap on a tag reports it to the OnTagClickListener.
 */
public class SoulPlanetsView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(ViewGroup parent, View view, int position);
    }

    private static final long FRAME_MS = 30;

    /**
     * Each entry is {x, y, z} on the unit sphere; rotate changes the entries in place, and the
     * i-th entry places the i-th child.
     */
    private float[][] points = new float[0][];
    private OnTagClickListener onTagClickListener;
    /** Turn per frame, in radians, about the x and y axes; a drag sets it. */
    private float speedX = 0.004f, speedY = 0.006f;
    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    /**
     * Re-posts itself every time it runs, so it keeps going until removeCallbacks stops it.
     */
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            rotate(speedX, speedY);
            postDelayed(this, FRAME_MS);
        }
    };

    public SoulPlanetsView(Context context) {
        this(context, null);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Views and points are rebuilt together in one loop, so both keep the same length and order.
     */
    public void setAdapter(PlanetAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        points = new float[count][];
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View view = adapter.getView(getContext(), i, this);
            adapter.bindView(view, i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(SoulPlanetsView.this, view, position);
                    }
                }
            });
            addView(view);
            // Fibonacci sphere: even spread of count points on the unit sphere.
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            // r is the radius of the circle at height y, so x and z below keep the point on the
            // unit sphere.
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            // Each step turns by the golden angle, about 2.4 radians, so points next to each other
            // in y do not line up.
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (Math.cos(phi) * r), (float) y, (float) (Math.sin(phi) * r)};
        }
        requestLayout();
    }

    /**
     * Rotates about the x axis by ax first, then about the y axis by ay. Rotation keeps each point
     * on the unit sphere, apart from float rounding.
     */
    private void rotate(float ax, float ay) {
        double sx = Math.sin(ax), cx = Math.cos(ax), sy = Math.sin(ay), cy = Math.cos(ay);
        for (float[] p : points) {
            double y1 = p[1] * cx - p[2] * sx;
            double z1 = p[1] * sx + p[2] * cx;
            double x2 = p[0] * cy + z1 * sy;
            double z2 = -p[0] * sy + z1 * cy;
            p[0] = (float) x2;
            p[1] = (float) y1;
            p[2] = (float) z2;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no limit, so each takes its natural size; onLayout then
        // centres each child on its point at that size.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The view's own size comes from its specs, not from its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        int childMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            childMax = Math.max(childMax, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        // The radius leaves half of the largest child's side free at the edge. For example, in a
        // 600x800 view whose children are at most 100 px, the radius is 300 - 50 = 250.
        float radius = Math.max(0, Math.min(width, height) / 2f - childMax / 2f);
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View child = getChildAt(i);
            float[] p = points[i];
            // z runs from -1 (back) to 1 (front).
            float depth = (p[2] + 2) / 3f;
            int cx = (int) (width / 2f + p[0] * radius);
            int cy = (int) (height / 2f + p[1] * radius);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            child.setScaleX(depth);
            child.setScaleY(depth);
            child.setAlpha(0.3f + 0.7f * (p[2] + 1) / 2f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down records the start point and clears dragging. The view takes over the gesture only
        // once a move passes the touch slop, so taps still reach the tags.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true keeps the rest of a gesture that no tag took coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                // The finger's movement becomes an angle by dividing by the view's smaller side: a
                // 150 px swipe on a view 600 px across turns it 0.25 radians. The max with 1
                // avoids dividing by zero before layout.
                float size = Math.max(1, Math.min(getWidth(), getHeight()));
                rotate(-dy / size, dx / size);
                // A quarter of the last step's angle becomes the spin per frame, so the sphere
                // keeps drifting the way it was dragged; a final move with no change sets both
                // speeds to 0.
                speedX = -dy / size / 4;
                speedY = dx / size / 4;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the callback first means a repeated attach cannot start a second loop.
        removeCallbacks(spin);
        postDelayed(spin, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep posting while the view is detached.
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }
}
