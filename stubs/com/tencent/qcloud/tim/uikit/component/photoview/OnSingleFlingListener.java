// Stand-in for the TUIKit library's OnSingleFlingListener (com.tencent.qcloud.tim.uikit.component.photoview).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
