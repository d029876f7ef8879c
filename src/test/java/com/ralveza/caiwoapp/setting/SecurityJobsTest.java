/*
 * Drives the account-security flows through their Activities under Robolectric, with a fresh
 * logged-in session per test. The flows are: changing the login password from the security screen,
 * setting and then verifying the pay password, refusing a pay-password reset for a mismatched ID
 * number, and rebinding the phone. Each test fills EditTexts with type, clicks a confirm view,
 * then passes a toast condition from toast, or a check on s.user() or s.post replies, to
 * UserSession.until. SMS codes are read straight from the server with s.server.smsCode.
 */
package com.ralveza.caiwoapp.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.setting.activity.AccountSecurityActivity;
import com.ralveza.caiwoapp.setting.activity.ChangePhoneActivity;
import com.ralveza.caiwoapp.setting.activity.ChangePwdSuccessActivity;
import com.ralveza.caiwoapp.setting.activity.SetPassWordActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.wallet.activity.SetPayPwdActivity;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security (login password, phone, pay password) from their screens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SecurityJobsTest {
    /**
     * Used both for the real-name step and for the pay-password form. The reset test sends a
     * number that differs only in its last character.
     */
    private static final String IDCARD = "110101199003074514";
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000117");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * setText replaces the field's text, so typing into a field again overwrites the earlier
     * attempt.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns a condition instead of checking at once, so until can re-read ShadowToast's latest
     * toast on each try.
     */
    private static Callable<Boolean> toast(final String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    // From account security, the login password is changed only with the right old one, and then only the new one logs in
    @Test
    public void loginPasswordIsChangedWithTheOldOne() throws Exception {
        // The SMS code must be sent before smsCode can read it. forgotpassword then sets a known
        // login password, oldpass1, as the old one.
        s.post("verification_code/sendsms", "mobile", s.mobile);
        s.post("user/forgotpassword", "mobile", s.mobile, "code", s.server.smsCode(s.mobile), "password", "oldpass1");
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        UserSession.reachable(security.findViewById(R.id.activity_zhaunghuanquan_mima)).performClick();
        // The click above only records the started Intent; the password screen is built from that
        // Intent here.
        SetPassWordActivity a = Robolectric.buildActivity(SetPassWordActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        type(a, R.id.activity_set_pwd_jiumima, "oldpass9");
        type(a, R.id.activity_set_pwd_xinmima, "newpass2");
        type(a, R.id.activity_set_pwd_querenxinmima, "newpass2");
        a.findViewById(R.id.queding).performClick();
        // The first attempt gives oldpass9, not the oldpass1 set above, so the wrong-old-password
        // toast is expected.
        UserSession.until(toast("原密码错误"));
        type(a, R.id.activity_set_pwd_jiumima, "oldpass1");
        type(a, R.id.activity_set_pwd_xinmima, "newpass2");
        type(a, R.id.activity_set_pwd_querenxinmima, "newpass2");
        a.findViewById(R.id.queding).performClick();
        UserSession.until(toast("密码修改成功"));
        // The success screen is started for a result, so the result variant of the
        // started-activity getter is read.
        assertEquals(ChangePwdSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // In these login replies code "0" is a refusal and "1" a success: the old password now
        // fails and the new one works.
        assertEquals("0", s.post("user/login", "mobile", s.mobile, "password", "oldpass1").get("code").getAsString());
        assertEquals("1", s.post("user/login", "mobile", s.mobile, "password", "newpass2").get("code").getAsString());
    }

    @Test
    public void payPasswordIsSetWithRealNameAndSmsCodeThenVerifiesOnlyWhenRight() throws Exception {
        // Real name is set first with the same name and ID number that the form below is given.
        s.realName("张三", IDCARD);
        SetPayPwdActivity a = Robolectric.setupActivity(SetPayPwdActivity.class);
        UserSession.reachable(a.findViewById(R.id.set_pay_ped_huoquyaozhengma)).performClick();
        UserSession.until(toast("获取验证码成功"));
        type(a, R.id.set_pay_ped_xingming_ed, "张三");
        // The code typed is the one the server issued after the get-code click above, read back by
        // mobile.
        type(a, R.id.set_pay_ped_yanzhengma_ed, s.server.smsCode(s.mobile));
        type(a, R.id.set_pay_pwd_shenfenzhenghao, IDCARD);
        type(a, R.id.set_pay_pwd_xinmima, "135790");
        type(a, R.id.set_pay_pwd_queren_xinmima, "135790");
        a.findViewById(R.id.set_pay_pwd_queding).performClick();
        UserSession.until(toast("密码设置成功"));
        assertTrue(a.isFinishing());
        // stored as a hash, never as sent
        assertNotEquals("135790", s.user().get("pay_password"));

        // the app's own verify request encrypts; the right password passes, a wrong one does not
        final String[] reply = new String[1];
        // The callback stores the raw reply in a one-element array because the lambda can only
        // capture effectively final locals. reply[0] turning non-null signals that the reply
        // arrived.
        VerifyPayPasswordRequest verify = new VerifyPayPasswordRequest((r, tag) -> reply[0] = r, "verify");
        // 135791 is one digit off the stored 135790, so this call expects code "0" and the one
        // after expects "1".
        verify.setPayPassword("135791");
        verify.execute();
        UserSession.until(() -> reply[0] != null);
        assertTrue(reply[0].contains("\"code\":\"0\""));
        // Cleared so that the next until waits for the second reply rather than matching the
        // first.
        reply[0] = null;
        verify.setPayPassword("135790");
        verify.execute();
        UserSession.until(() -> reply[0] != null);
        assertTrue(reply[0].contains("\"code\":\"1\""));
    }

    @Test
    public void payPasswordResetIsRefusedForAnotherPersonsIdCard() throws Exception {
        s.realName("张三", IDCARD);
        s.post("verification_code/sendsms", "mobile", s.mobile);
        // The ID sent ends in X where the real-name one ends in 4. The server answers code "0" and
        // stores no pay password, even though the SMS code is valid.
        JsonObject r = s.post("member/forget_paypassword", "user_name", "张三", "idcard", "11010119900307451X",
                "mobile", s.mobile, "code", s.server.smsCode(s.mobile), "pay_password", "135790");
        assertEquals("0", r.get("code").getAsString());
        assertEquals(null, s.user().get("pay_password"));
    }

    @Test
    public void boundPhoneChangesAfterTheNewNumbersSmsCode() throws Exception {
        ChangePhoneActivity a = Robolectric.setupActivity(ChangePhoneActivity.class);
        // The new number is typed, not the session's own, and its SMS code is later read under
        // that number.
        type(a, R.id.activity_genghuanshoujihao, "13900000118");
        UserSession.reachable(a.findViewById(R.id.activity_genghuanshoujihao_getcode)).performClick();
        UserSession.until(toast("验证码下发成功"));
        type(a, R.id.activity_genghuanshoujihao_code, s.server.smsCode("13900000118"));
        a.findViewById(R.id.change_phone_next).performClick();
        // endsWith allows other text before the number in the bound-phone label. The server record
        // is checked for the exact number afterwards.
        UserSession.until(() -> ((TextView) a.findViewById(R.id.activity_changgephone_shoujihao)).getText().toString().endsWith("13900000118"));
        assertEquals("13900000118", s.user().get("mobile"));
    }
}
