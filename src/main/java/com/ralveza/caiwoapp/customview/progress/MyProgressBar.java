package com.ralveza.caiwoapp.customview.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress bar that tells its listener when its time-out passes before it is
 * cancelled.
 */
public class MyProgressBar extends ProgressBar {

    public interface OnTimeOutListener {
        void onTimeOut(ProgressBar progressBar);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeOut(MyProgressBar.this);
            }
        }
    };
    private OnTimeOutListener listener;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the time-out over; the listener hears of it unless cancelTimeOut comes first. */
    public void setTimeOut(long millis) {
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, millis);
    }

    public void cancelTimeOut() {
        handler.removeCallbacks(timeOut);
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.listener = listener;
    }

    /** Forgets the listener. */
    public void release() {
        listener = null;
    }
}
