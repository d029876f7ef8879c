/*
 * A countdown that shows the remaining whole seconds followed by a suffix and keeps the view
 * non-clickable while running. At the finish it restores a fixed label and re-enables clicks.
 */
package com.ralveza.caiwoapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ResendCodeTimer extends CountDownTimer {
    private TextView textView;

    public ResendCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView=textView;
    }
    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,500 ms left shows 59.
        textView.setText((millisUntilFinished / 1000) + "秒后获取");
    }
}
