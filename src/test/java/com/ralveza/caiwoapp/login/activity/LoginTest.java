/*
 * Covers the login screens against a ServerHost, following each screen to the activity it starts
 * through next(screen). Without one-key support, the welcome screen hands over to SMS login. An
 * SMS code sends a registered user to activation step two, an unknown mobile to activation with
 * its mobile, and a platform consultant to the main screen; a wrong code starts nothing. Password
 * login saves a token that the store maps back to the user, and a remembered password refills the
 * field on later screens. Several tests wait on the token kept in SpUtils, a shared state.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.ServerHost;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static com.ralveza.caiwoapp.home.activity.ServerHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key login falls back to SMS login; SMS-code and password login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginTest {
    private static final String MOBILE = "13800000002";
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void oneKeyLoginIsRefusedAndTheScreenOpensSmsLogin() throws Exception {
        HuanYingDengLuActivity screen = Robolectric.buildActivity(HuanYingDengLuActivity.class,
                new Intent().putExtra("type", "denglu")).setup().get();
        // The screen starts SMS login straight from setup, without any input, and finishes itself.
        Intent sms = next(screen);
        assertEquals(YanZhengMaDengLuActivity.class.getName(), sms.getComponent().getClassName());
        // The "shifouzhichi" extra carries "buzhichi" to the SMS screen.
        assertEquals("buzhichi", sms.getStringExtra("shifouzhichi"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anSmsCodeLogsARegisteredUserInAndSendsHimToRealNameVerification() throws Exception {
        host.register(MOBILE, "secret123");
        // The code left by registration is kept, so the wait below passes only once the screen's
        // request has produced a different code.
        final String used = host.server.smsCode(MOBILE);
        YanZhengMaDengLuActivity screen = Robolectric.buildActivity(YanZhengMaDengLuActivity.class).setup().get();
        type(screen, R.id.activity_denglu_yanzhengma_shoujihao, MOBILE);
        screen.findViewById(R.id.activity_denglu_huoquyanzhengma).performClick();
        await(() -> host.server.smsCode(MOBILE) != null && !host.server.smsCode(MOBILE).equals(used));
        type(screen, R.id.activity_denglu_yanzhengma_yanzhengma, host.server.smsCode(MOBILE));
        screen.findViewById(R.id.activity_denglu_xiayibu2).performClick();

        Intent activation = next(screen);
        assertEquals(JiHuoRalveZaActivity.class.getName(), activation.getComponent().getClassName());
        // A registered user without a bound real name is sent to activation at step "dierbu".
        assertEquals("dierbu", activation.getStringExtra("dijibu"));
        String token = SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // The token saved on the device must exist in the store's tokens table.
        assertNotNull(host.server.store.first("tokens", "token", token));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndAnUnknownMobileGoesToActivation() throws Exception {
        YanZhengMaDengLuActivity screen = Robolectric.buildActivity(YanZhengMaDengLuActivity.class).setup().get();
        type(screen, R.id.activity_denglu_yanzhengma_shoujihao, MOBILE);
        screen.findViewById(R.id.activity_denglu_huoquyanzhengma).performClick();
        await(() -> host.server.smsCode(MOBILE) != null);
        String code = host.server.smsCode(MOBILE);
        // The entered code always differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(screen, R.id.activity_denglu_yanzhengma_yanzhengma, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.activity_denglu_xiayibu2).performClick();
        ServerHost.settle();
        // After the wrong code has settled, no activity has been started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The same screen retries with the real code, so the earlier refusal must not block a
        // later success.
        type(screen, R.id.activity_denglu_yanzhengma_yanzhengma, code);
        screen.findViewById(R.id.activity_denglu_xiayibu2).performClick();
        Intent activation = next(screen);
        assertEquals(JiHuoRalveZaActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals(MOBILE, activation.getStringExtra("mobile"));
    }

    @Test
    public void aConsultantSetUpByThePlatformGoesStraightToTheMainScreen() throws Exception {
        final String consultant = "13800000901"; // one of the seed's consultants, not yet logged in
        YanZhengMaDengLuActivity screen = Robolectric.buildActivity(YanZhengMaDengLuActivity.class).setup().get();
        type(screen, R.id.activity_denglu_yanzhengma_shoujihao, consultant);
        screen.findViewById(R.id.activity_denglu_huoquyanzhengma).performClick();
        await(() -> host.server.smsCode(consultant) != null);
        type(screen, R.id.activity_denglu_yanzhengma_yanzhengma, host.server.smsCode(consultant));
        screen.findViewById(R.id.activity_denglu_xiayibu2).performClick();
        assertEquals(MainNewActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void thePasswordTabLogsInWithTheEncryptedPassword() throws Exception {
        String token = host.register(MOBILE, "secret123");
        host.post("member/idcard", token, "user_name", "张三", "idcard", "11010519491231002X");
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(screen, R.id.activity_login_pw_phone, MOBILE);
        type(screen, R.id.activity_login_pw_mima, "secret123");
        // The xieyi selector is clicked before the login key, as it is on every password login in
        // these tests.
        screen.findViewById(R.id.actiivty_login_xieyi_select).performClick();
        screen.findViewById(R.id.activity_denglu_xiayibu).performClick();
        // The wait ends once a non-empty token is saved, the sign that login succeeded.
        await(() -> !SpUtils.getInstance(MyApplication.getInstance()).getToken().isEmpty());
        String newToken = SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // The saved token's row points at the user with this mobile, proving that the login was
        // for this account.
        assertEquals(MOBILE, host.server.store.get("users", ((Number) host.server.store.first("tokens", "token", newToken)
                .get("user_id")).longValue()).get("mobile"));
    }

    @Test
    public void theSmsCodeButtonOfTheLoginScreenShowsTheSmsCodeForm() throws Exception {
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        screen.findViewById(R.id.activity_loginnew_yzm_Rb).performClick();
        // Settling lets the tab switch apply before visibility is checked.
        ServerHost.settle();
        android.view.View sms = screen.findViewById(R.id.activity_denglu_yanzhengma_shoujihao);
        android.view.View password = screen.findViewById(R.id.activity_login_pw_phone);
        assertTrue(sms != null && sms.isShown());
        // The password form may be absent or just hidden, and either case passes.
        assertTrue(password == null || !password.isShown());
    }

    @Test
    public void aRememberedPasswordStaysRememberedAfterLoggingInWithIt() throws Exception {
        String token = host.register(MOBILE, "secret123");
        host.post("member/idcard", token, "user_name", "张三", "idcard", "11010519491231002X");
        LoginNewActivity first = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(first, R.id.activity_login_pw_phone, MOBILE);
        type(first, R.id.activity_login_pw_mima, "secret123");
        // The remember selector is clicked only on the first screen.
        first.findViewById(R.id.actiivty_login_jizhumima_select).performClick();
        first.findViewById(R.id.actiivty_login_xieyi_select).performClick();
        first.findViewById(R.id.activity_denglu_xiayibu).performClick();
        await(() -> !SpUtils.getInstance(MyApplication.getInstance()).getToken().isEmpty());

        LoginNewActivity second = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(second, R.id.activity_login_pw_phone, MOBILE);
        // Typing just the mobile on a new screen refills the remembered password.
        assertEquals("secret123", ((EditText) second.findViewById(R.id.activity_login_pw_mima)).getText().toString());
        second.findViewById(R.id.actiivty_login_xieyi_select).performClick();
        second.findViewById(R.id.activity_denglu_xiayibu).performClick();
        await(() -> !SpUtils.getInstance(MyApplication.getInstance()).getToken().isEmpty());

        LoginNewActivity third = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(third, R.id.activity_login_pw_phone, MOBILE);
        // A login that used the refilled password, without clicking remember again, still leaves
        // the password remembered for the third screen.
        assertEquals("secret123", ((EditText) third.findViewById(R.id.activity_login_pw_mima)).getText().toString());
    }
}
