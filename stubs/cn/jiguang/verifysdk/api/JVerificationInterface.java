// Stand-in for JVerification (one-key login through the carrier). That is a remote sign-in service:
// this one refuses. checkVerifyEnable is false, so the app takes its own SMS/password login, and a
// loginAuth call answers with a failure code and no token.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Failure code: one-key login is unavailable here. */
    public static final int CODE_UNAVAILABLE = 6001;

    public static boolean checkVerifyEnable(Context context) { return false; }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) { }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { listener.onResult(CODE_UNAVAILABLE, "one-key login unavailable", ""); }
        });
    }

    /** No login page is ever open, so there is nothing to dismiss; the callback is not called. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) { }
}
