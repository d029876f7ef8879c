// Stand-in for the TUIKit library's OnMatrixChangedListener (com.tencent.qcloud.tim.uikit.component.photoview).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** The rectangle the picture now covers. */
    void onMatrixChanged(RectF rect);
}
