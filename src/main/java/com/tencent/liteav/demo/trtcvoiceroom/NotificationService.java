/*
 * Runs as a foreground service whose only work is posting one ongoing notification that reopens
 * the room screen. Each start rebuilds and reposts that notification, and onDestroy takes it down
 * again.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

/**
 * Keeps a voice meeting in the foreground while its screen is hidden behind the floating window: an
 * ongoing notification that brings the room back. VoiceRoomMainActivity starts it and stops it on return.
 */
public class NotificationService extends Service {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "voice_room";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent open = new Intent(this, VoiceRoomMainActivity.class);
        // If the room screen already runs in the task, it is brought forward instead of a new one
        // being stacked.
        open.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Update-current makes a repeated start replace the extras of the earlier pending intent
        // with request code 0. Immutable stops other apps from filling in the intent.
        PendingIntent pending = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From Android O, a notification must name a channel, so the channel is created first.
        // Creating it again with the same id does not reset the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "语音会议", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.logo)
                .setContentTitle("语音会议进行中")
                .setContentText("点击返回会议室")
                .setContentIntent(pending)
                .setOngoing(true)
                .build();
        // The fixed id means repeated starts replace one notification instead of adding more.
        startForeground(NOTIFICATION_ID, notification);
        // Not sticky: if the process is killed, the system does not recreate the service, so the
        // notification does not return without a room.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
