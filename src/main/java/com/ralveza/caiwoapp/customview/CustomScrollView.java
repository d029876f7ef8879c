/*
 * Lets a nested scroll view keep vertical drags until it reaches an edge, then hands the gesture
 * back to its parent. onOverScrolled records whether the last scroll was clamped, and onTouchEvent
 * either claims the touch or gives it up based on that flag.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 * 
 *处理与父布局滚动事件的冲突
 */
public class CustomScrollView extends ScrollView {
	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean atBottom = false;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		// clampedY is true when the scroll hit either the top or the bottom limit, not only the
		// bottom.
		this.atBottom = clampedY;
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!atBottom) {
			getParent().requestDisallowInterceptTouchEvent(true);
			return super.onTouchEvent(event);
		} else {
			// Lets the parent intercept again and resets the flag. Returning false sends this
			// event up to the parent.
			getParent().requestDisallowInterceptTouchEvent(false);
			atBottom = false;
			return false;
		}
	}
}
