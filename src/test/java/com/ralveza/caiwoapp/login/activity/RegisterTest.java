/*
 * Drives registration on the login screen under Robolectric against a ServerHost created and
 * stopped around each test. The test types a mobile, asks for an SMS code, waits until the server
 * has issued one and types it back, adds an inviter's code and a password, ticks the agreement and
 * submits. It then checks the new user row in the server's store, a password login through the
 * HTTP API, and that the IM SDK ends up signed in as the new user's identifier.
 */
package com.ralveza.caiwoapp.login.activity;

import android.app.Activity;
import android.widget.EditText;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.ServerHost;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.junit.Assert.assertEquals;

/** Registering with an SMS code, an inviter's code and a password; the new account is then logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterTest {
    /**
     * A mobile that has no account when the test starts, so submitting registers it rather than
     * logging in.
     */
    private static final String MOBILE = "13800000011";
    /**
     * Created in startServer and stopped in stopServer for every test.
     */
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * Casts the view to EditText; an id missing from the layout gives a null and a
     * NullPointerException on setText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNewMobileRegistersUnderTheInvitersCodeAndLogsIn() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.activity_login_shoujihao, MOBILE);
        // Asks for the SMS code for the typed mobile; the code is sent in the background, hence
        // the wait below.
        screen.findViewById(R.id.activity_denglu_huoquyanzhengma).performClick();
        // Polls until the server has recorded a code for this mobile.
        await(() -> host.server.smsCode(MOBILE) != null);
        // The code is read from the server, not from any message, and typed as the user would.
        type(screen, R.id.activity_login_yanzhengma, host.server.smsCode(MOBILE));
        // The inviter's code; the parent_id check below expects it to resolve to user 1.
        type(screen, R.id.activity_login_yaoqingma, "888888");
        type(screen, R.id.activity_zhuceyemian_pw_mima, "secret123");
        // Ticks the agreement box before submitting.
        screen.findViewById(R.id.actiivty_login_xieyi_select5).performClick();
        // Submits the whole form: mobile, code, inviter's code and password.
        screen.findViewById(R.id.activity_denglu_xiayibu).performClick();

        // Registration completes in the background, so the test polls until the users row exists
        // before reading it.
        await(() -> host.server.store.first("users", "mobile", MOBILE) != null);
        Map<String, Object> user = host.server.store.first("users", "mobile", MOBILE);
        // Read through Number so the check holds whatever numeric type the store keeps; 1 is the
        // inviter behind code 888888.
        assertEquals(1L, ((Number) user.get("parent_id")).longValue());
        // A separate password login through the API with the password typed on the form; code "1"
        // means it was accepted.
        assertEquals("1", host.post("user/login", null, "mobile", MOBILE, "type", "pwd", "password", "secret123").get("code").getAsString());
        // Polls until the IM SDK reports the new user's identifier as its login user, i.e. the app
        // signed into IM after registering.
        await(() -> user.get("identifier").equals(TIMManager.getInstance().getLoginUser()));
    }
}
