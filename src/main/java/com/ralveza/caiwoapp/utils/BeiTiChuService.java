package com.ralveza.caiwoapp.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;

import com.ralveza.caiwoapp.customview.dialog.ForceOffline2Dialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;

/**
 * Started when the user was removed from a meeting room: ForceOffline2Dialog tells the user over the main
 * screen, and its button stops this service.
 */
public class BeiTiChuService extends Service {
    private ForceOffline2Dialog dialog;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (dialog == null && MainNewActivity.getInstance() != null) {
            dialog = new ForceOffline2Dialog(MainNewActivity.getInstance());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.showFixedSize(Gravity.CENTER);
            dialog.show();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
