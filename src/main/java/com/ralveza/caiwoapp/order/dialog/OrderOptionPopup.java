package com.ralveza.caiwoapp.order.dialog;

import android.widget.PopupWindow;

/**
 * Option popup of the intentional-order screen; the screen only releases it when it closes.
 */
public class OrderOptionPopup {

    private PopupWindow popupWindow;

    public void release() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
