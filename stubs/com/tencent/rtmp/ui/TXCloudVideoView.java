// Stand-in for the LiteAV SDK's video view. There is no media here: a plain, empty FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) { this(context, null); }

    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The SDK's debug-log overlay margins; there is no overlay here. */
    public void setLogMargin(float left, float right, float top, float bottom) { }
}
