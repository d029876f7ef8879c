/*
 * Reports whether the app is in the foreground by scanning the running processes for one with this
 * app's process name and foreground importance.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppForegroundUtil {

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);// 获取应用程序管理器
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); // 获取正在运行的程序
        for (ActivityManager.RunningAppProcessInfo ra : list) {
            // A match needs both foreground importance and this app's own process name.
            if (ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    ra.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
