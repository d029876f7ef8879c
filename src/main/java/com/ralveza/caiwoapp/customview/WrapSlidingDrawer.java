package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * Extends SlidingDrawer so that touches on listed child views pass through, a press counts only
 * when it lands on a chosen handle view, and, when vertical, the drawer's height wraps its handle,
 * top offset and content. Touch checks compare screen coordinates built by getScreenRect with the
 * event point moved to screen space. onMeasure measures the handle first, then gives the content
 * the height that is left.
 */
public class WrapSlidingDrawer extends SlidingDrawer {
    /**
     * The namespace used to read android:orientation directly from the AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Null means no view passes touches through.
     */
    private int[] touchableIds = null;
    /**
     * 0 turns off the handle-area check.
     */
    private int handleId = 0;
    private int topOffset;
    private boolean vertical;

    public WrapSlidingDrawer(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // attrs is dereferenced, so these constructors need XML attributes; vertical is assumed
        // when orientation is absent.
        int orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation", ORIENTATION_VERTICAL);
        topOffset = readTopOffset(context, attrs);
        vertical = orientation == ORIENTATION_VERTICAL;
    }

    public WrapSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation", ORIENTATION_VERTICAL);
        topOffset = readTopOffset(context, attrs);
        vertical = orientation == ORIENTATION_VERTICAL;
    }

    public int[] getTouchableIds() {
        return touchableIds;
    }

    public void setTouchableIds(int[] touchableIds) {
        this.touchableIds = touchableIds;
    }

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    private static int readTopOffset(Context context, AttributeSet attrs) {
        // Reads android:topOffset in pixels, 0 when absent, and recycles the TypedArray once read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.topOffset});
        int offset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return offset;
    }

    public Rect getScreenRect(View v) {
        int[] loc = new int[2];
        // The hit rect is relative to the parent, so the parent's screen position is added; a view
        // whose parent is not a View uses its own position.
        View parent = (v.getParent() instanceof View) ? (View) v.getParent() : v;
        parent.getLocationOnScreen(loc);
        Rect result = new Rect();
        v.getHitRect(result);
        // For example, a hit rect at (10, 20) in a parent located at (0, 100) on screen becomes
        // (10, 120).
        result.offset(loc[0], loc[1]);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // Event coordinates are local to this view; adding its screen location makes them
        // comparable to getScreenRect.
        x += loc[0];
        y += loc[1];
        // first check to see if the event if for one of our "pass through"
        // views
        if (touchableIds != null) {
            // Each id must name a view inside this drawer. A hit leaves the event to normal
            // dispatch to that view and returns false.
            for (int id : touchableIds) {
                View v = findViewById(id);
                Rect r = getScreenRect(v);
                if (r.contains(x, y)) {
                    // the child receives the event through normal dispatch, don't
                    // intercept it in this view
                    return false;
                }
            }
        }

        // second, check to see if the event is for the handle
        if (event.getAction() == MotionEvent.ACTION_DOWN && handleId != 0) {
            View v = findViewById(handleId);
            Rect r = getScreenRect(v);

            if (!r.contains(x, y)) {
                // the press is outside the handle, don't intercept the event
                Log.e("aaaxxxddd", "Hit handle=====");
                return false;
            } else {
                Log.e("aaaxxxddd", "Hit handle");
            }
        }
        // by default, let super handle the event
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions need a bounded spec, because the content height is derived from the
        // given height.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        final View content = getContent();
        // The handle is measured first so its measured height can be taken from the content's
        // share.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        final int handleHeightPart = handle.getHeight() / 6;
        System.out.println(handle.getMeasuredHeight() + "        " + content.getHeight());
        if (vertical) {
            // For example, a 1000 px spec with an 80 px handle and 20 px topOffset gives the
            // content 900 px in the same mode; content measuring 400 px makes the drawer 80 + 20 +
            // 400 = 500 px tall.
            int heightSpecSize2 = heightSpecSize - handle.getMeasuredHeight() - topOffset;
            int heightSpecMode2 = heightSpecMode;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpecSize2, heightSpecMode2));
            heightSpecSize = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            widthSpecSize = content.getMeasuredWidth();
            // The width is the wider of the content and the handle.
            if (handle.getMeasuredWidth() > widthSpecSize) {
                widthSpecSize = handle.getMeasuredWidth();
            }

        }
        // When not vertical, the spec sizes are used unchanged.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
