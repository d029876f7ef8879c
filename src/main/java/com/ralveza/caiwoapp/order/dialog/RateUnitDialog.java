/*
 * Routes a year or month choice to a host activity. A tap on dialog_select_time_nian or
 * dialog_select_time_yue stores "年" or "月" in the host and then opens that host's next picker.
 * release closes a visible popup and drops the popup and IntentionalOrderActivity references.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

/**
 * 选择 年或 月
 */
public class RateUnitDialog implements OnClickListener {
    private PopupWindow popupWindow;
    private IntentionalOrderActivity intentionalActivity;
    private AddingSchemeActivity addingSchemeActivity;
    /**
     * Does nothing while popupWindow is null or hidden, so the click handlers can call it first.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this, dismiss does nothing, and onClick can only reach the AddingSchemeActivity branch
     * because intentionalActivity is null.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (intentionalActivity != null) {
            intentionalActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The field is assigned before the picker call, so it already holds "年" when
            // showMonthPicker or showPeriodMonthsDialog runs; the yue case does the same with "月".
            case R.id.dialog_select_time_nian:
                dismiss();
                if (intentionalActivity != null) {
                    intentionalActivity.orderRemark = "年";
                    intentionalActivity.showMonthPicker();
                } else if (addingSchemeActivity != null) {
                    addingSchemeActivity.selectedLabel = "年";
                    addingSchemeActivity.showPeriodMonthsDialog();
                }

                break;

            case R.id.dialog_select_time_yue:
                dismiss();
                if (intentionalActivity != null) {
                     intentionalActivity.orderRemark = "月";
                    intentionalActivity.showMonthPicker();
                } else if (addingSchemeActivity != null) {
                    addingSchemeActivity.selectedLabel = "月";
                    addingSchemeActivity.showPeriodMonthsDialog();
                }

                break;

            default:
                break;
        }
    }

}
