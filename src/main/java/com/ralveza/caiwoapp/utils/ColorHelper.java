package com.ralveza.caiwoapp.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Follows the links of a comment's text, colouring the text's background while a link is pressed
 * and restoring it after.
 */
public class ColorHelper extends LinkMovementMethod {
    private final int pressedColor;
    private final int releasedColor;

    public ColorHelper(int pressedColor, int releasedColor) {
        this.pressedColor = pressedColor;
        this.releasedColor = releasedColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            widget.setBackgroundColor(pressedColor);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            widget.setBackgroundColor(releasedColor);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
