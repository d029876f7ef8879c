/*
 * Drives SplashActivity under Robolectric and checks which screen it starts next, given values
 * written beforehand to the app's SpUtils store. route() builds a fresh splash, advances the main
 * looper past its delay and returns the intent the splash started. Each assertion therefore sees
 * only the routing decision; the target screen is not opened, except the guide in the first test.
 * Between calls to route(), the tests change the stored flags, because each new splash reads them
 * again.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.os.Looper;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.guide.GuideActivity;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.login.activity.JiHuoRalveZaActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen waits 1.5 s, then routes by what the app keeps of the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartTest {
    /**
     * Bound to MyApplication's instance, so values put here are the ones the splash reads when
     * route() builds it.
     */
    private final SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());

    /** Launches SplashActivity as the launcher does and returns the screen it opens. */
    private Intent route() {
        // setup() runs the activity through create, start and resume, so the splash has scheduled
        // its delayed routing by the time it returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advancing the main looper by 1500 ms matches the splash's wait; the routing step runs
        // inside this window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // This is null when the splash started nothing, and the callers dereference it directly.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theFirstRunOpensTheGuideAndALaterOneWithoutTokenTheLogin() {
        // Nothing is stored yet, so this is the first run, which goes to the guide.
        Intent first = route();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        // the guide opens under its privacy text, whose 确定 uncovers the first guide page
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
        // The privacy panel's 確定 button; its height is the yardstick for the text area checked
        // below.
        android.view.View ok = UserSession.reachable(guide.findViewById(R.id.dizhi_xuazne_quding));
        android.view.View text = guide.findViewById(R.id.pw_address_select_webview); // (a WebView measures 0x0 under Robolectric)
        // The WebView has no size here, so its parent stands in for the text area. The area must
        // be shown and more than four times the button's height: with a 48 px button, the parent
        // must exceed 192 px.
        assertTrue(text.isShown() && ((android.view.View) text.getParent()).getHeight() > 4 * ok.getHeight());
        ok.performClick();
        // The panel's cancel button no longer shows once 確定 is clicked, so the panel has closed.
        assertFalse(guide.findViewById(R.id.dizhi_xuazne_quxiao).isShown());
        // The image on the flow page tagged 0 is the first guide page that the panel covered.
        UserSession.reachable(guide.findViewById(R.id.photoFlow).findViewWithTag(0).findViewById(R.id.photo1));
        // Marking the first run done skips the guide; with no token stored, the route goes to
        // login in its denglu mode.
        sp.putIsfirst("no");
        Intent login = route();
        assertEquals(HuanYingDengLuActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("denglu", login.getStringExtra("type"));
    }

    @Test
    public void aUserWithoutRealNameIsSentToActivationAndAnActivatedOneToTheMainScreen() {
        // A returning user with a token and phone but idcard_bind "0" is sent to activation at
        // step dierbu, carrying the phone as mobile.
        sp.putIsfirst("no");
        sp.putToken("t");
        sp.putMemberPhone("13800000001");
        sp.setIdcard_bind("0");
        Intent activation = route();
        assertEquals(JiHuoRalveZaActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("dierbu", activation.getStringExtra("dijibu"));
        assertEquals("13800000001", activation.getStringExtra("mobile"));

        // With the ID bound but is_section "1" and a position stored, activation resumes one step
        // later, at disanbu.
        sp.setIdcard_bind("1");
        sp.setIs_section("1");
        sp.putPositionTrue("A");
        assertEquals("disanbu", route().getStringExtra("dijibu"));

        // Once is_section is cleared, no activation step is left, so the main screen opens.
        sp.setIs_section("0");
        assertEquals(MainNewActivity.class.getName(), route().getComponent().getClassName());
    }
}
