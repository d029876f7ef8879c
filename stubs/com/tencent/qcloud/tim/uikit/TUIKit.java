// Stand-in for the TUIKit library's TUIKit entry class (com.tencent.qcloud.tim.uikit): keeps the application
// context and the kit's configs.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;
    private static TUIKitConfigs configs = new TUIKitConfigs();

    public static void init(Context context, int sdkAppId, TUIKitConfigs kitConfigs) {
        appContext = context.getApplicationContext();
        if (kitConfigs != null) {
            configs = kitConfigs;
        }
    }

    /** The context given to init, or else the running application's. */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }
}
