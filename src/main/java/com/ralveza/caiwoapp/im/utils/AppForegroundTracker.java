/*
 * Tracks whether the app left the foreground by watching only activity pauses and resumes across
 * the whole Application. A pause marks paused and schedules a check 500 ms later. Any resume
 * inside that window clears paused and cancels the check, so a quick switch between activities
 * does not count as leaving. If the check fires with no resume in between, it logs the move to
 * background and clears resumed.
 */
package com.ralveza.caiwoapp.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * app前后台判断
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static String TAG  = AppForegroundTracker.class.getSimpleName();

    /**
     * Built when the class loads. The Handler field binds to that thread's Looper, so the class
     * must first be used on a thread that has one, normally the main thread.
     */
    private static AppForegroundTracker INSTANCE = new AppForegroundTracker();
    private final int DELAY_MS = 500;
    private boolean resumed = false;
    private boolean paused = true;
    private Handler handler = new Handler();
    private Runnable backgroundCheckRunnable;

    private AppForegroundTracker() {}

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        resumed = true;
        if (backgroundCheckRunnable != null) {
            handler.removeCallbacks(backgroundCheckRunnable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (backgroundCheckRunnable != null) {
            handler.removeCallbacks(backgroundCheckRunnable);
        }

        handler.postDelayed(backgroundCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (resumed && paused) {
                    resumed = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, DELAY_MS);
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
