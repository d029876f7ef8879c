package com.ralveza.caiwoapp.im.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps an activity's content above the soft keyboard when its window draws under a coloured status bar and
 * so is not resized by the system: the content's height follows the visible part of the window.
 */
public class ActivityHelper {
    private View content;
    private int lastVisibleHeight;

    public void attach(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int[] top = new int[2];
                content.getLocationOnScreen(top);
                int visibleHeight = visible.bottom - top[1];
                if (visibleHeight != lastVisibleHeight && visibleHeight > 0) {
                    ViewGroup.LayoutParams params = content.getLayoutParams();
                    // The keyboard is up when it hides more than a quarter of the screen.
                    params.height = visible.bottom < content.getRootView().getHeight() * 3 / 4
                            ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    content.requestLayout();
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
