/*
 * Clickable text span that draws its text in a chosen color with no underline or shadow.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 实现文本部分可点击
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

    /**
     * Default link color, used when no color is passed to the constructor.
     */
    private int DEFAULT_COLOR_ID = Color.parseColor("#0F73CB");
    private int textColor;

    public SpannableClickable() {
        textColor = DEFAULT_COLOR_ID;
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The color is set after super, so it replaces the link color that ClickableSpan would apply.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();

    }
}
