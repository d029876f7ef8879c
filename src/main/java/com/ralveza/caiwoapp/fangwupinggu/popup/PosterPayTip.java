/*
 * Shows an insufficient-balance popup with the amount due and the current balance, and offers to
 * go to recharge or to cancel. It can be owned by one of three activities. Each constructor
 * records the anchor and sets one activity field, leaving the other two null. That field decides
 * whose window is dimmed and which payment method the recharge button calls. As with the select
 * popups, the constructor only builds the views, and a second initView() or a toggle() call shows
 * them. This popup is neither focusable nor outside-touchable, so it closes only through its two
 * buttons or dismiss().
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep3Activity;
import com.ralveza.caiwoapp.fangwupinggu.activity.ShenQingYuGuDanActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanShowActivity;

public class PosterPayTip implements View.OnClickListener{
    /**
     * One of three possible owners; the constructor used decides which one is non-null.
     */
    private WeiTuoShiKanShowActivity entrustViewActivity;
    private PopupWindow popupWindow;
    private View tipView;
    private WindowManager.LayoutParams layoutParams;
    private TextView cancelButton;
    private TextView unlockButton;
    private LayoutInflater inflater;
    private View anchor;
    private TextView amountText;
    private TextView balanceText;
    private TextView titleText;
    private TextView payHintText;
    private ShenQingYuGuDanActivity applyActivity;
    private RenGongGuJiaStep3Activity step3Activity;


    public PosterPayTip(RenGongGuJiaStep3Activity step3Activity, View anchor) {
        this.anchor=anchor;
        this.step3Activity=step3Activity;
        initView();
    }

    public PosterPayTip(WeiTuoShiKanShowActivity entrustViewActivity, View anchor) {
        this.anchor=anchor;
        this.entrustViewActivity=entrustViewActivity;
        initView();
    }

    public PosterPayTip(ShenQingYuGuDanActivity applyActivity, View anchor) {
        this.anchor=anchor;
        this.applyActivity=applyActivity;
        initView();
    }

    /**
     * Example: ("12", "3") shows "12才币" and "才币余额: 3才币". The views exist once the constructor has
     * run, so this can be called before the popup is shown.
     */
    public void updateBalance(String cost,String balance) {
        amountText.setText(cost+"才币");
        balanceText.setText("才币余额: "+balance+"才币");
    }

    public void initView() {
        // Builds on the first call, which comes from the constructor; later calls toggle the popup
        // instead.
        if(tipView==null) {
            // 产生一个弹出菜单对象,
            inflater = LayoutInflater.from(MyApplication.getInstance());
            tipView = inflater.inflate(R.layout.view_posterpay_tip, null);

            titleText=(TextView)tipView.findViewById(R.id.view_posterpay_tip_title);
            // The title, the button labels and the hint are all set in code here, replacing
            // whatever the layout holds.
            titleText.setText("尊敬的用户，您的才币余额不足");

            amountText=(TextView)tipView.findViewById(R.id.view_posterpay_tips_caisoushu);
            balanceText=(TextView)tipView.findViewById(R.id.view_posterpay_tips_caidouyue);
            unlockButton=(TextView)tipView.findViewById(R.id.view_posterpay_tips_jiesuo);
            unlockButton.setText("去充值");
            // The view with id kaitonghuiyuan serves as the cancel button; its label is replaced
            // with "取消".
            cancelButton=(TextView)tipView.findViewById(R.id.view_posterpay_tips_kaitonghuiyuan);
            unlockButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            cancelButton.setText("取消");


            payHintText=(TextView)tipView.findViewById(R.id.jiesuotupian);
            payHintText.setText("需支付");

            popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A first BACK press, with repeat count 0, that reaches this view is consumed by
            // returning true; all other keys pass through.
            tipView.setOnKeyListener(new View.OnKeyListener(){
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            toggle();
        }
    }

    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Not focusable and not outside-touchable, so touches outside do not close it and it
            // must be closed with its buttons.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The owner is checked in the order step3, entrust, apply, matching the dismiss
            // listener, so the same window is dimmed and later restored.
            if (step3Activity != null) {
                layoutParams = step3Activity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                step3Activity.getWindow().setAttributes(layoutParams);
            }else if (entrustViewActivity != null) {
                layoutParams = entrustViewActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                entrustViewActivity.getWindow().setAttributes(layoutParams);
            }else if (applyActivity != null) {
                layoutParams = applyActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                applyActivity.getWindow().setAttributes(layoutParams);
            }
        }
        // Re-registered on each toggle; on any close it resets the owner's window alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (step3Activity != null) {
                    layoutParams = step3Activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    step3Activity.getWindow().setAttributes(layoutParams);
                }else if (entrustViewActivity != null) {
                    layoutParams = entrustViewActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    entrustViewActivity.getWindow().setAttributes(layoutParams);
                }else if (applyActivity != null) {
                    layoutParams = applyActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    applyActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismiss() {
        // Returns early when no popup exists and does nothing when it is already hidden.
        if(popupWindow ==null ) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_posterpay_tips_jiesuo:{
              // Closes first, so the dismiss listener undims the window before the owner's payment
              // method is called.
              dismiss();
                if (step3Activity!=null){
                    step3Activity.launchWeChatPay();
                }else if (applyActivity!=null){
                    applyActivity.goToWxPay();
                }else {
                    entrustViewActivity.startWeChatPay();
                }
            }
            break;
            case R.id.view_posterpay_tips_kaitonghuiyuan:{
                // Cancel only closes the popup; nothing is called on the owner.
                dismiss();
            }
            break;
            default: break;
        }
    }

}
