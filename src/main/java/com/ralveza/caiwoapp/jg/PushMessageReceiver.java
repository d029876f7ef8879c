/*
 * Bridges JPush callbacks to the app. onMessage pulls the text after "param1=" out of a custom
 * message's extra JSON and keeps it in the static MyApplication.pendingNotice.
 * onNotifyMessageOpened later posts that stored value on the default EventBus inside an
 * ApplicationEventBean. The two calls share only that static field, so the notice posted is
 * whatever the latest matching custom message left, or its initial value if none arrived. Of the
 * other callbacks, some have empty bodies, some only defer to JPushMessageReceiver, and
 * onMultiActionClicked has empty branches.
 */
package com.ralveza.caiwoapp.jg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String s) {
    }

    @Override
    public void onConnected(Context context, boolean b) {
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        //消息内容
        if (!TextUtils.isEmpty(customMessage.extra)) {
            String extra = customMessage.extra;
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String intent = jsonObject.getString("intent");

                // Keeps everything after the first "param1=", so an intent of a?param1=x&b=y
                // stores "x&b=y". Without the marker, or with nothing after it, split yields one
                // element and the method returns, leaving pendingNotice unchanged.
                String[] s = intent.split("param1=");
                if (s.length < 2) {
                    return;
                }
                String params = s[1];
                MyApplication.pendingNotice = params;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            ApplicationEventBean applicationEventBean = new ApplicationEventBean();
            applicationEventBean.setImId("通知栏");
            // pendingNotice is read but not cleared, so a later open posts the same notice again
            // unless a newer custom message replaced it. Any error while posting is swallowed.
            applicationEventBean.setNotice(MyApplication.pendingNotice);
            EventBus.getDefault().post(applicationEventBean);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // A missing action extra ends the callback before any comparison.
        if (nActionExtra == null) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {
        } else if (nActionExtra.equals("my_extra3")) {
        }
    }

    /**
     * The tag, alias, mobile number and notification settings callbacks below only pass their
     * arguments to JPushMessageReceiver.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);

    }
}
