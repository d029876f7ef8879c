/*
 * Callback that reports a click on a list item by its position.
 */
package com.tencent.qcloud.tim.uikit.picture.widget.recyclerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
