/*
 * Polling runs as a chain on the main-thread handler. onStartCommand queues one check a minute
 * later. The check runs the one shared MemberCenterRequest, and onResult queues the next check
 * unless the reply carries code "101", which ends the chain. onDestroy breaks the chain at either
 * end by removing the queued check and cancelling the request.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;

import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.ForceOfflineDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;

/**
 * Runs while the user is logged in. Every minute it asks member/center whether the server still takes the
 * token; once it answers code "101" (the session ended elsewhere) ForceOfflineDialog tells the user over
 * the main screen, and its button stops this service and logs out.
 */
public class LoginService extends Service implements ResponseListener {
    /**
     * The wait is counted from each reply rather than at a fixed rate, so a slow answer pushes the
     * next check back.
     */
    static final long CHECK_MILLIS = 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MemberCenterRequest sessionCheck;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // The request is built on the first check and reused for every later one; its replies
            // reach onResult with the tag "sessionCheck".
            if (sessionCheck == null) {
                sessionCheck = new MemberCenterRequest(LoginService.this, "sessionCheck");
            }
            sessionCheck.execute();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from queuing several checks; each start
        // restarts the one-minute wait.
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_MILLIS);
        return START_NOT_STICKY;
    }

    @Override
    public void onResult(String result, String tag) {
        // A reply that yields no bean counts like any other code, so the next check is queued.
        BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
        if (bean != null && "101".equals(bean.getCode())) {
            if (MainNewActivity.getInstance() != null) {
                ForceOfflineDialog offline = new ForceOfflineDialog(MainNewActivity.getInstance());
                // Neither the back key nor an outside touch closes the dialog, so its own button
                // is the only way on.
                offline.setCancelable(false);
                offline.setCanceledOnTouchOutside(false);
                offline.showFixedSize(Gravity.CENTER);
                offline.show();
            }
        } else {
            handler.postDelayed(check, CHECK_MILLIS);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        if (sessionCheck != null) {
            sessionCheck.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
