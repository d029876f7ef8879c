/*
 * Exercises the password-reset and account-recovery screens against a ServerHost, checking
 * outcomes through the server's user/login endpoint and its store. The reset test registers a
 * mobile and has the screen request a fresh code. It then fills in the code and the new password
 * twice and expects only the new password to log in. The recovery test binds a real name and ID
 * card, then submits the form first with a wrong name, which must leave the mobile unchanged. A
 * second submit with the right name moves the account, after which the new mobile logs in with the
 * old password.
 */
package com.ralveza.caiwoapp.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.ServerHost;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.junit.Assert.assertEquals;

/** A forgotten password is reset with an SMS code; an account is recovered onto a new mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountRecoveryTest {
    private static final String MOBILE = "13800000009";
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the response's "code" as a string; the tests read "1" as a successful login and "0"
     * as a refused one.
     */
    private String login(String mobile, String password) throws Exception {
        return host.post("user/login", null, "mobile", mobile, "type", "pwd", "password", password).get("code").getAsString();
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        host.register(MOBILE, "secret123");
        // The registration's sms row is removed so that smsCode stays null until the screen
        // requests a new code; otherwise the await below would pass at once with the old code.
        host.server.store.remove("sms", ((Number) host.server.store.first("sms", "mobile", MOBILE).get("id")).longValue());
        ResetPassWordActivity screen = Robolectric.buildActivity(ResetPassWordActivity.class,
                new Intent().putExtra("shoujihao", MOBILE)).setup().get();
        UserSession.reachable(screen.findViewById(R.id.activity_reset_yanzhengmaTx)).performClick();
        await(() -> host.server.smsCode(MOBILE) != null);
        type(screen, R.id.activity_reset_yanzhengma, host.server.smsCode(MOBILE));
        type(screen, R.id.activity_reset_xinmima, "newsecret9");
        type(screen, R.id.activity_reset_xinmimaqueren, "newsecret9");
        screen.findViewById(R.id.chongzhimima).performClick();
        // The screen finishing is the sign that the reset was accepted.
        await(screen::isFinishing);
        assertEquals("0", login(MOBILE, "secret123"));
        assertEquals("1", login(MOBILE, "newsecret9"));
    }

    @Test
    public void anAccountIsRecoveredOntoANewMobileOnlyWithItsRealNameAndIdCard() throws Exception {
        String token = host.register(MOBILE, "secret123");
        host.post("member/idcard", token, "user_name", "张三", "idcard", "11010519491231002X");
        ZhaoHuiZangHaoActivity screen = Robolectric.buildActivity(ZhaoHuiZangHaoActivity.class).setup().get();
        type(screen, R.id.yuanzhanghao_ed, MOBILE);
        type(screen, R.id.zhanshixingming_ed, "李四");
        type(screen, R.id.shenfenzhenghao_ed, "11010519491231002X");
        type(screen, R.id.genggaizhanghao_ed, "13900000009");
        screen.findViewById(R.id.wancheng_textview).performClick();
        // Settling lets the refused request complete, so the store check sees its result: a name
        // that differs from the bound one leaves the mobile unchanged.
        ServerHost.settle();
        assertEquals(MOBILE, host.server.store.first("users", "user_name", "张三").get("mobile"));

        // Only the name is corrected; the mobile, ID card and new mobile keep the values typed for
        // the first attempt.
        type(screen, R.id.zhanshixingming_ed, "张三");
        screen.findViewById(R.id.wancheng_textview).performClick();
        // The store row is polled until it shows the new mobile, since the request completes after
        // the click.
        await(() -> "13900000009".equals(host.server.store.first("users", "user_name", "张三").get("mobile")));
        assertEquals("1", login("13900000009", "secret123"));
    }
}
