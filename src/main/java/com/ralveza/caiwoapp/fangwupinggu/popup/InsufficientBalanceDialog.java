/*
 * Builds a full-screen popup that tells the user their balance is short and offers a cancel button
 * and a recharge button, for either of two host activities. The constructor stores the host, the
 * balance text and the anchor, then initView inflates the layout and wires the listeners without
 * showing anything. showPopup, or a second initView call, displays the popup and dims the host
 * window to 0.7 alpha. The dismiss listener registered there puts the alpha back to 1.0. Each
 * instance sets exactly one of autoActivity and manualActivity, and every dispatch checks
 * autoActivity first.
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
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;

public class InsufficientBalanceDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView rechargeButton;
    private TextView messageText;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    /**
     * Put as-is into the message text by initView; a null value would appear as the text "null"
     * through string concatenation.
     */
    private String balance;
    /**
     * Used only as the parent for showAtLocation, which takes its window; the gravity is measured
     * against that window, not against this view's position.
     */
    private View anchorView;
    /**
     * Set only by the RenGongGuJiaStep3Activity constructor; it stays null when the other
     * constructor ran.
     */
    private RenGongGuJiaStep3Activity manualActivity;
    private ZiDongGuJiaActivity autoActivity;

    public InsufficientBalanceDialog(ZiDongGuJiaActivity activity, String balance, View anchorView) {
        this.anchorView = anchorView;
        this.balance = balance;
        this.autoActivity = activity;
        this.initView();
    }

    public InsufficientBalanceDialog(RenGongGuJiaStep3Activity activity, String balance, View anchorView) {
        this.anchorView = anchorView;
        this.balance = balance;
        this.manualActivity = activity;
        this.initView();
    }

    /**
     * rootView being null marks the first call, which builds the view tree but shows nothing, so a
     * caller must follow it with showPopup. Any later call goes straight to showPopup and toggles
     * visibility.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            // Inflated with the application context and a null parent, so the layout root's own
            // size params are dropped and the PopupWindow's MATCH_PARENT size governs.
            rootView = inflater.inflate(R.layout.view_yuebuzu, null);

            this.messageText = (TextView) rootView.findViewById(R.id.yuebuzu_tip);
            // The balance is concatenated between two fixed text pieces; the text is set once here
            // and is not refreshed if the popup is shown again.
            this.messageText.setText("您的钱包才币余额不足" + balance + "才币");

            this.cancelButton = (TextView) rootView.findViewById(R.id.yuebuzu_quxiao);
            this.cancelButton.setOnClickListener(this);

            this.rechargeButton = (TextView) rootView.findViewById(R.id.yuebuzu_quchongzhi);
            this.rechargeButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The listener consumes only the first BACK event by returning true when its repeat
            // count is 0; other keys and held-BACK repeats return false and pass on.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * Works as a toggle: when the popup is visible it dismisses it, which fires the listener from
     * the previous show and restores the alpha; otherwise it configures the popup and shows it.
     * Because the popup is not outside-touchable, taps beyond its content do not close it.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The settings above must precede
            // this call to apply on this show.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The host's window attributes are read, given alpha 0.7 and written back; the write
            // is what makes the dim take effect.
            if (autoActivity != null) {
                windowParams = autoActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                autoActivity.getWindow().setAttributes(windowParams);
            } else if (manualActivity != null) {
                windowParams = manualActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                manualActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered on every call, after the show, and it replaces any earlier listener; it
        // resets the same host's alpha to 1.0, which undoes the dim from the show branch.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (autoActivity != null) {
                    windowParams = autoActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    autoActivity.getWindow().setAttributes(windowParams);
                } else if (manualActivity != null) {
                    windowParams = manualActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    manualActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * A guarded no-op when the popup is absent or hidden, so it never fires the dismiss listener
     * twice.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yuebuzu_quxiao) {
            dismissPopup();
        } else if (id == R.id.yuebuzu_quchongzhi) {
            if (autoActivity != null) {
                autoActivity.startWxPay();
            } else {
                manualActivity.launchWeChatPayRetry();
            }
            dismissPopup();
        }
    }

}
