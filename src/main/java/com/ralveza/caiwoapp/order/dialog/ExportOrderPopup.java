/*
 * Shows a full-screen confirmation popup that asks whether to send the current order to a
 * destination string, then passes the answer back to the order-detail screen that created it. Each
 * constructor stores its screen in one of four host fields and builds the view at once. Every
 * later method picks the host by testing those fields in the same order (detail, zulin, change,
 * fapai), with the fapai screen as the final fallback. Callers set the destination with setTarget
 * before show, which toggles the popup and dims the host window until dismissal restores it. The
 * confirm button asks the host to export to the target, and the re-enter button asks the host to
 * reopen its own entry dialog.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ExportOrderPopup implements View.OnClickListener, ResponseListener {
    private View contentView;
    private PopupWindow popupWindow;
    private TextView titleText, contentText;
    private Button changePhoneButton, cancelButton, okButton;
    private View anchorView;
    LayoutInflater inflater;
    WindowManager.LayoutParams layoutParams;
    /**
     * Destination shown in the prompt and passed to the host's export call; it stays null until
     * setTarget runs.
     */
    private String target;
    /**
     * Each constructor sets only one of these four host references; that one receives the window
     * dimming and the button callbacks.
     */
    private OrderDetailActivity detailActivity;
    private ChangeOrderDetailActivity changeActivity;
    private ZuLinOrderDetailActivity zulinActivity;
    private FaPaiOrderDetailActivity fapaiActivity;

    public ExportOrderPopup(ChangeOrderDetailActivity activity, View anchor) {
        this.anchorView = anchor;
        this.changeActivity = activity;
        initView();
    }

    public ExportOrderPopup(ZuLinOrderDetailActivity activity, View anchor) {
        this.anchorView = anchor;
        this.zulinActivity = activity;
        initView();
    }
    public ExportOrderPopup(FaPaiOrderDetailActivity activity, View anchor) {
        this.anchorView = anchor;
        this.fapaiActivity = activity;
        initView();
    }
    public ExportOrderPopup(OrderDetailActivity activity, View anchor) {
        this.anchorView = anchor;
        this.detailActivity = activity;
        initView();
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The body runs only once per instance because contentView is assigned inside it. The
     * constructor calls it before setTarget can run, so target is still null here and show
     * rebuilds the prompt text.
     */
    public void initView() {
        if (contentView == null) {
            if (detailActivity!=null) {
                inflater = LayoutInflater.from(detailActivity.getApplicationContext());
            }
            else if (zulinActivity != null) {
                inflater = LayoutInflater.from(zulinActivity.getApplicationContext());
            }
            else if (changeActivity != null) {
                inflater = LayoutInflater.from(changeActivity.getApplicationContext());
            }else{
                inflater = LayoutInflater.from(fapaiActivity.getApplicationContext());
            }
            // popupWindow is sized MATCH_PARENT in both directions, so the inflated layout fills
            // the screen.
            contentView = inflater.inflate(R.layout.dialog_forget_pwd, null);
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            changePhoneButton = contentView.findViewById(R.id.genghuanshoujihaoma_Btn);
            cancelButton = contentView.findViewById(R.id.cancle_Btn2);
            okButton = contentView.findViewById(R.id.ok_Btn2);
            titleText = contentView.findViewById(R.id.tv_operator_title);
            titleText.setText("导出订单");
            contentText = contentView.findViewById(R.id.tv_operator_content2);
            contentText.setText("确认将该订单发送至" + target + "吗?");
            contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            changePhoneButton.setOnClickListener(this);
            // The labels do not follow the ids: genghuanshoujihaoma_Btn reads cancel, cancle_Btn2
            // reads confirm and ok_Btn2 reads re-enter. onClick routes by id, so any relabelling
            // must be matched in its switch cases.
            changePhoneButton.setText("取消");
            cancelButton.setText("确定");
            okButton.setText("重新填写");
            cancelButton.setTextColor(Color.parseColor("#3c3c3c"));
            okButton.setTextColor(Color.parseColor("#3c3c3c"));
            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }
    }

    /**
     * Acts as a toggle: a showing popup is dismissed, otherwise it is configured, opened at the
     * bottom of the anchor's window, and the host is dimmed.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Rebuilt on each opening so the prompt uses the latest setTarget value rather than
            // the null seen by initView.
            contentText.setText("确认将该订单发送至" + target + "吗?");
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (detailActivity != null) {
                layoutParams = detailActivity.getWindow().getAttributes();
            }
            else if (zulinActivity != null) {
                layoutParams = zulinActivity.getWindow().getAttributes();
            }else if (changeActivity != null) {
                layoutParams = changeActivity.getWindow().getAttributes();
            }else {
                layoutParams = fapaiActivity.getWindow().getAttributes();
            }
            // Dims the host window to 70% opacity behind the popup; the dismiss listener below
            // sets the same layoutParams object back to 1.
            layoutParams.alpha = .7f;
            if (detailActivity != null) {
                detailActivity.getWindow().setAttributes(layoutParams);
            }
            else if(zulinActivity!=null){
                zulinActivity.getWindow().setAttributes(layoutParams);
            }
            else if(changeActivity!=null){
                changeActivity.getWindow().setAttributes(layoutParams);
            }
            else{
                fapaiActivity.getWindow().setAttributes(layoutParams);
            }
        }
        // Registered again on every call, replacing the previous listener. It reuses the
        // layoutParams captured in the showing branch, which the first show always takes because a
        // new popup is not showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                if (detailActivity != null) {
                    detailActivity.getWindow().setAttributes(layoutParams);
                }
                else if (zulinActivity != null) {
                    zulinActivity.getWindow().setAttributes(layoutParams);
                }
                else if (changeActivity != null) {
                    changeActivity.getWindow().setAttributes(layoutParams);
                }
                else {
                    fapaiActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    /**
     * Safe to call when already closed; an actual dismissal fires the listener that restores the
     * host's opacity.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Button labelled cancel: closes the popup and does nothing else.
            case R.id.genghuanshoujihaoma_Btn:
                ExportOrderPopup.this.dismiss();
                break;
            // Button labelled confirm: dismisses first, restoring the host's opacity, then starts
            // the export with the current target. The change screen's method is requestExport,
            // while the others use exportOrder.
            case R.id.cancle_Btn2:
                ExportOrderPopup.this.dismiss();
                if (detailActivity != null) {
                    detailActivity.exportOrder(target);
                }
                else if(zulinActivity!=null){
                    zulinActivity.exportOrder(target);
                }else if(changeActivity!=null){
                    changeActivity.requestExport(target);
                }
                else{
                    fapaiActivity.exportOrder(target);
                }
                break;
            // Button labelled re-enter: closes the popup and asks the host to reopen its own
            // destination dialog, which has a different method name on each host.
            case R.id.ok_Btn2:
                dismiss();
                if (detailActivity!=null) {
                    detailActivity.showExportDialog();
                }
                else if(zulinActivity!=null){
                    zulinActivity.showEmailExportDialog();
                }
                else if(changeActivity!=null){
                    changeActivity.showExportEmailDialog();
                }
                else{
                    fapaiActivity.showExportDialog();
                }
                break;
        }
    }

    @Override
    public void onResult(String json, String method) {
        // A null parse or any code other than "1" gives a long toast and returns; a successful
        // response triggers no further action here.
        BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
        if (baseBean == null || !baseBean.getCode().equals("1")) {
            ToastUtil.toastLongMessage("获取验证码失败");
            return;
        }
    }
}
