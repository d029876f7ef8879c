/*
 * Shows a full-screen coupon popup over the fragment's screen. It dims the host activity window
 * while the popup is open and restores full brightness on dismiss. The layout and PopupWindow are
 * built once in the constructor, and later setupView calls only toggle visibility. Taps on the
 * number area follow a state machine kept in state: "0" starts a rolling-number animation, "1"
 * ignores taps while it rolls, and "2" asks the fragment to load coupon data and closes. The
 * rolling runnable ticks on handler until remainingTime runs out, then resultHandler shows
 * amountText and moves to state "2".
 */
package com.ralveza.caiwoapp.home.coupon;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;

import java.util.Random;

public class CouponPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;

    private View anchorView;
    private HomeWorkFragment fragment;
    private View rootView;
    private ImageView closeButton;
    private RelativeLayout numberLayout;
    private ImageView numberImage;
    private TextView numberText;
    /**
     * Tap state: "0" idle, "1" rolling, "2" result shown; only onClick and resultHandler change
     * it.
     */
    private String state = "0";
    /**
     * Text shown when rolling ends; it must be set through setAmountText before the countdown
     * finishes, or the empty default is shown.
     */
    private String amountText = "";

    int minNumber = 20;
    int maxNumber = 99;
    /**
     * Countdown budget in ms. Each tick subtracts 200, so 5000 gives 25 ticks: 24 random numbers,
     * then the result on the 25th. It is not reset afterwards, so the roll runs once per instance.
     */
    private long remainingTime = 5000;
    Random random = new Random();
    Handler handler = new Handler();

    public CouponPopup(HomeWorkFragment fragment, View anchorView) {
        this.anchorView = anchorView;
        this.fragment = fragment;
        setupView();
    }

    public void setAmountText(String text) {
        this.amountText = text;
    }

    public void setupView() {
        // The constructor takes this branch; any later call skips building and toggles the popup
        // instead.
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.view_youhuiquan, null);
            closeButton = rootView.findViewById(R.id.youhuiquan_guanbi_iamgeview);
            closeButton.setOnClickListener(this);
            numberLayout = rootView.findViewById(R.id.youhuiquan_number_relayout);
            numberLayout.setOnClickListener(this);
            numberImage = rootView.findViewById(R.id.youhuiquan_number_iamgeview);
            numberImage.setOnClickListener(this);
            numberText = rootView.findViewById(R.id.youhuiquan_number_textview);
            popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Consumes the first back-key press (repeat count 0) that reaches the root view so it
            // does not close the popup; other keys pass through.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 拦截返回键
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            showPopup();
        }
    }

    //显示或关闭弹窗
    public void showPopup() {
        // Toggle: a call while the popup is showing dismisses it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (fragment != null) {
                // Dims the host window to 70% while the popup shows; the dismiss listener below
                // restores it.
                windowParams = fragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                fragment.getActivity().getWindow().setAttributes(windowParams);
            }
        }
        // Registered on every call so that any dismissal, including dismissPopup and the close
        // button, brings alpha back to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (fragment != null) {
                    windowParams = fragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    fragment.getActivity().getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.youhuiquan_number_relayout:
            case R.id.youhuiquan_number_iamgeview:
                // State "1" matches neither branch, so taps during the roll do nothing.
                if (state.equals("0")) {
                    state = "1";
                    startCountdown();
                    // "10" stays visible until the first tick, 50 ms later, replaces it.
                    numberText.setText("10");
                    numberLayout.setBackgroundResource(R.drawable.youhuiquan_kaiqizhong);
                } else if (state.equals("2")) {
                    fragment.loadCouponData();
                    dismissPopup();
                }
                break;
            case R.id.youhuiquan_guanbi_iamgeview:
                dismissPopup();
                break;
        }
    }

    public void startCountdown() {
        handler.postDelayed(countdownRunnable, 50);
    }

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            remainingTime -= 200;
            if (remainingTime > 0) {
                // 在 minNumber 与 maxNumber 之间滚动显示随机数
                int number = random.nextInt(maxNumber) % (maxNumber - minNumber + 1) + minNumber;
                numberText.setText("" + number);
                // Reposts itself every 50 ms while time remains, so the roll lasts about 25 × 50
                // ms.
                handler.postDelayed(this, 50);
            } else {
                Message msg = new Message();
                msg.what = 1;
                resultHandler.sendMessage(msg);
            }
        }
    };


    /**
     * A no-arg Handler uses the looper of the thread that creates the popup, so the result is
     * applied on that thread.
     */
    final Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                numberLayout.setBackgroundResource(R.drawable.youhuiquan_shouxia);
                state = "2";
                // Forces the countdown to zero and drops any pending tick so the number stops
                // changing before the amount is shown.
                remainingTime = 0;
                handler.removeCallbacks(countdownRunnable);
                numberText.setText(amountText);
            }
            super.handleMessage(msg);
        }
    };


}
