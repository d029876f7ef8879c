/*
 * A clickable text span base class that draws its text in the R.color.quanzi color with no
 * underline and no shadow, leaving onClick to subclasses.
 */
package com.ralveza.caiwoapp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {
    private int colorRes = R.color.quanzi;
    /**
     * The color is resolved once per span at construction through the application instance, so
     * MyApplication must already be initialised when any span is created.
     */
    private int color = MyApplication.getInstance().getResources().getColor(colorRes);

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
