// Stand-in for the JPush client SDK. Push is a remote service: this one stays silent, registers
// nothing and has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) { }

    public static String getRegistrationID(Context context) { return ""; }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) { }
}
