/*
 * A vertical layout holding a text view and a toggle label, which clips text to maxLines and lets
 * the user expand or collapse it. Each setText call registers a one-shot pre-draw listener and
 * then sets the text. Once the text has been laid out, the listener compares the line count with
 * maxLines and sets the line limit, the toggle caption and the toggle's visibility. Tapping the
 * toggle flips expanded and calls setText again with the current text, so the same check runs
 * again.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    /**
     * Changed by a toggle tap or by setExpand, but it only takes effect when the next pre-draw
     * check runs after a setText.
     */
    private boolean expanded;

    /**
     * 最大行数
     */
    public int maxLines;

    public interface ExpandStatusListener {

    }

    private ExpandStatusListener expandListener;

    protected ExpandableTextView() {
        super(null);
    }

    /** As a layout inflates it: the text, then the toggle label; maxLines comes from android:maxLines (none: never collapsed). */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        maxLines = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLines", Integer.MAX_VALUE);
        contentView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setVisibility(View.GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setText(contentView.getText());
            }
        });
        addView(contentView);
        addView(toggleView);
    }

    private TextView contentView;

    private TextView toggleView;

    public void setTextColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
    }


    public void setText(CharSequence text) {
        // The line count is only known after layout, so the check waits for the next pre-draw pass
        // instead of running straight after setText.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps it one-shot. Otherwise it would run on every
                // later draw, and each setText would stack another copy of it.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = contentView.getLineCount();
                // The test uses >=. With maxLines 3, text of exactly 3 lines still shows the
                // toggle, while 2 lines hide it.
                if (lineCount >= maxLines) {//判断原始textView的行数是否达到指定行。
                    if (expanded) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        toggleView.setText("[收起]");
                    } else {
                        contentView.setMaxLines(maxLines);
                        toggleView.setText("[展开]");
                    }
                    toggleView.setVisibility(View.VISIBLE);
                } else {
                    toggleView.setVisibility(View.GONE);
                }
                // Returning true lets the current draw go ahead with the new line limit.
                return true;
            }
        });
        contentView.setText(text);
    }

    /**
     * This only stores the flag; call setText afterwards for it to change what is shown.
     */
    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    /**
     * 设置展开状态改变监听器
     */
    public void setExpandStatusListener(ExpandStatusListener expandListener) {
        this.expandListener = expandListener;
    }
}
