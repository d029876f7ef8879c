package com.ralveza.caiwoapp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralveza.caiwoapp.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): with stubs/server on 127.0.0.1, Robolectric as the host launches the manifest's
 * launcher activity, SplashActivity, and follows the route it takes, printing each screen it reaches, until
 * a screen waits for the user. Not a test (surefire runs it only when named): mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        System.setProperty("app.server", server.start());
        System.out.println("[start] app server at " + System.getProperty("app.server"));
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralveza.caiwoapp", SplashActivity.class.getName());
        try {
            while (next != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("[start] screen: " + screen.getSimpleName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("[start] waiting for the user");
        } finally {
            server.stop();
        }
    }
}
