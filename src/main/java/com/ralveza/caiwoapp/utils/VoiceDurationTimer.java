/*
 * A countdown that shows the remaining whole seconds followed by two apostrophes and keeps the
 * view non-clickable while running. At the finish it shows zero and re-enables clicks.
 */
package com.ralveza.caiwoapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VoiceDurationTimer extends CountDownTimer {
    private TextView textView;

    public VoiceDurationTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView=textView;
    }
    @Override
    public void onFinish() {
        textView.setText("0''");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 4,900 ms left shows 4''.
        textView.setText((millisUntilFinished / 1000) + "''");
    }
}
