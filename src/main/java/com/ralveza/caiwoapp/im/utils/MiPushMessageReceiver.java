/*
 * Receives callbacks from the Xiaomi push SDK and records the latest registration ID, topic,
 * alias, account and accept-time window in fields of this receiver object. Only successful command
 * results, those with result code 0, update the fields. When registration succeeds, the
 * registration ID is also handed to the Tencent IM SDK as its offline push token. Tapping a push
 * notification opens a fixed activity named by package and class.
 */
package com.ralveza.caiwoapp.im.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * For developer, surport passthrough message, notification and some other API
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String topic;
    private String alias;
    private String account;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    /**
     * Sent with the registration ID as the app ID part of the offline push token.
     */
    private long sdkAppId = 5484;

    private final String TAG = "MiPushMessageReceiver";

    //普通消息会透传消息回调此方法
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        Log.e(TAG, formatCurrentTime() + " " +
                message.getContent());
        // A topic takes precedence, and the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    //通知栏消息回调此方法
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        Intent intent = new Intent();
        // The target is named by package and class strings, so it must exist as given.
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity.
        intent.setClassName("com.tencent.qcloud.timchat","com.tencent.qcloud.timchat.ui.SplashActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }
    //注册其他推送功能的回调结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> topicOrAccount = message.getCommandArguments();
        // These are the first and second command arguments, or null when the list is missing or
        // too short; for example, a one-element list gives cmdArg2 null.
        String cmdArg1 = ((topicOrAccount != null && topicOrAccount.size() > 0) ? topicOrAccount.get(0) : null);
        String cmdArg2 = ((topicOrAccount != null && topicOrAccount.size() > 1) ? topicOrAccount.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // On unset the removed value is still stored, so the field holds the last alias
            // touched, not necessarily a current one.
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, the start and the end of the window.
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }

    //注册结果回调
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
            String command = message.getCommand();
            List<String> topicOrAccount = message.getCommandArguments();
            String cmdArg1 = ((topicOrAccount != null && topicOrAccount.size() > 0) ? topicOrAccount.get(0) : null);
            // Only register is handled here, matching the register branch of onCommandResult.
            if ("register".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mRegId = cmdArg1;
                    //小米注册结果回调，设置小米推送TokenId
                    TIMOfflinePushToken param = new TIMOfflinePushToken(sdkAppId, mRegId);
                    TIMManager.getInstance().setOfflinePushToken(param, null);
                }
            }
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatCurrentTime() {
        // hh is the 12-hour clock with no AM/PM marker, so a time of 14:05:09 prints its hour as
        // 02.
        SimpleDateFormat stf = new SimpleDateFormat("MM-dd hh:mm:ss");
        return stf.format(new Date());
    }
}
