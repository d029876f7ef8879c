/*
 * Drives the real-name screen under Robolectric against a ServerHost created before and stopped
 * after each test. A user is registered, marked logged in and signed into the IM SDK, then types a
 * name and an ID number and saves twice. After each save the test reads that user's row from the
 * server's store to see whether the binding was refused or accepted, and which screen the accepted
 * save opens next.
 */
package com.ralveza.caiwoapp.login.activity;

import android.widget.EditText;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.ServerHost;
import com.ralveza.caiwoapp.home.activity.SelectHangYeActivity;
import com.ralveza.caiwoapp.setting.activity.ShiMingRenZhengActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static com.ralveza.caiwoapp.home.activity.ServerHost.next;
import static org.junit.Assert.assertEquals;

/** The real name and ID card number are verified by the server, then the industry is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RealNameTest {
    /**
     * The mobile the user registers under and is then looked up by in the store's users table; it
     * differs from the one RegisterTest uses.
     */
    private static final String MOBILE = "13800000012";
    /**
     * Replaced for every test by startServer and stopped by stopServer, so no test reuses
     * another's host.
     */
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        // A new host before each test; JUnit runs the @After method whether the test passes or
        // fails, so stopServer always gets this host.
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void aValidIdCardBindsTheRealNameAndAnInvalidOneIsRefused() throws Exception {
        // Registration and login come before the screen is built; every assertion below reads this
        // same user's row.
        ServerHost.loggedIn(host.register(MOBILE, "secret123"));
        // The row is found by mobile; its identifier and usersig are the IM credentials used next,
        // and its idcard_bind and user_name are checked after each save.
        Map<String, Object> user = host.server.store.first("users", "mobile", MOBILE);
        // Signs the IM SDK in with the server's credentials for this user; the null callback means
        // the outcome of this login is not checked here.
        TIMManager.getInstance().login(String.valueOf(user.get("identifier")), String.valueOf(user.get("usersig")), null);
        // setup() runs create, start and resume, so the views exist before findViewById is called
        // on them.
        ShiMingRenZhengActivity screen = Robolectric.buildActivity(ShiMingRenZhengActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_shimingrenzheng_xingming)).setText("赵六");
        ((EditText) screen.findViewById(R.id.activity_shimingrenzheng_shenfenzhneghao)).setText("110101199003070012");
        // First save, with an ID number ending in 0012.
        screen.findViewById(R.id.activity_shimingrenzheng_baocun).performClick();
        // Lets the save's request finish before the store is read; without it the assertion could
        // run before the server answers.
        ServerHost.settle();
        // "0" means the server did not bind this number; String.valueOf makes the check hold
        // whether the value is stored as a number or a string.
        assertEquals("0", String.valueOf(user.get("idcard_bind")));

        ((EditText) screen.findViewById(R.id.activity_shimingrenzheng_shenfenzhneghao)).setText("110101199003070011");
        // Only the ID field changes, to one ending in 0011; the name typed earlier stays in its
        // field.
        screen.findViewById(R.id.activity_shimingrenzheng_baocun).performClick();
        // The accepted save moves on to choosing an industry.
        assertEquals(SelectHangYeActivity.class.getName(), next(screen).getComponent().getClassName());
        // Now bound, and the name typed on the form is the one stored for the user.
        assertEquals("1", String.valueOf(user.get("idcard_bind")));
        assertEquals("赵六", user.get("user_name"));
    }
}
