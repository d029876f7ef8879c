// Stand-in for the vendor's beauty-panel demo. There is no camera or filter here: the panel is a
// plain FrameLayout in the background colour of its BeautyInfo, with a close button that calls
// OnBeautyListener.onClose.
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;

public class BeautyPanel extends FrameLayout {
    public interface OnBeautyListener {
        void onTabChange(TabInfo tabInfo, int position);

        boolean onClose();

        boolean onClick(TabInfo tabInfo, int tabPosition, ItemInfo itemInfo, int itemPosition);

        boolean onLevelChanged(TabInfo tabInfo, int tabPosition, ItemInfo itemInfo, int itemPosition, int beautyLevel);
    }

    private BeautyInfo beautyInfo = new BeautyInfo();
    private OnBeautyListener listener;

    public BeautyPanel(Context context) { this(context, null); }

    /**
     * Only a close button is built; unlike the vendor panel, there are no tabs or items, so
     * onTabChange, onClick and onLevelChanged are never called.
     */
    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button close = new Button(context);
        close.setText("×");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public BeautyInfo getDefaultBeautyInfo() { return new BeautyInfo(); }

    public void setBeautyInfo(BeautyInfo info) {
        beautyInfo = info;
        if (info != null && info.getBeautyBg() != null) {
            try {
                setBackgroundColor(Color.parseColor(info.getBeautyBg()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public void setOnBeautyListener(OnBeautyListener listener) { this.listener = listener; }
}
