// Stand-in for the TUIKit library's OnPhotoTapListener (com.tencent.qcloud.tim.uikit.component.photoview).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place on the view, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
