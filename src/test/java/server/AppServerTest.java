/*
 * Sends the app's own request classes to an AppServer and decodes the replies with the app's
 * beans. startServer publishes the address start() returns as the app.server system property, and
 * stopServer clears it after stopping. The one test walks the login in order: send an SMS code,
 * refuse a wrong code, register the new mobile with an invite code, refuse a wrong password, log
 * in, then use the token for the member center and see an empty token turned away. send() turns
 * the callback reply into a return value, while ticket() and encrypt() build the password forms
 * the requests take.
 */
package server;

import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.JiaMiBean;
import com.ralveza.caiwoapp.app.bean.JiaMiCodeBean;
import com.ralveza.caiwoapp.app.bean.LoginBean;
import com.ralveza.caiwoapp.app.bean.MineBean;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;
import com.ralveza.caiwoapp.login.request.EncryptRequest;
import com.ralveza.caiwoapp.login.request.InviteRegisterRequest;
import com.ralveza.caiwoapp.login.request.LoginRequest;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's own login requests, sent through BaseRequest to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppServerTest {
    private static final String MOBILE = "13800000001";
    private AppServer server;
    private String result;
    /**
     * Keeps only the latest reply in result, which send() clears before each request.
     */
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResult(String response, String requestTag) {
            result = response;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // Set before any request is built, and cleared in stopServer so no later test finds a
        // stopped server's address.
        System.setProperty("app.server", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void smsCodeAndPasswordLoginGiveTheTokenThatMemberCenterAnswersFor() throws Exception {
        SendSmsRequest sms = new SendSmsRequest(listener, "code");
        sms.setMobile(MOBILE);
        assertEquals("1", JsonUtils.fromJson(send(sms), BaseBean.class).getCode());

        LoginRequest byCode = new LoginRequest(listener, "login");
        byCode.setMobile(MOBILE);
        byCode.setType("code");
        // Picks a code certain to be wrong: if the server's code is 000000 it sends 111111,
        // otherwise 000000.
        byCode.setCode("000000".equals(server.smsCode(MOBILE)) ? "111111" : "000000");
        LoginBean refused = JsonUtils.fromJson(send(byCode), LoginBean.class);
        assertEquals("0", refused.getCode());
        assertEquals("验证码错误或已过期", refused.getMsg());

        // A mobile not yet registered is sent on to activation with an invite code.
        byCode.setCode(server.smsCode(MOBILE));
        // The right code for a mobile not yet registered answers with result register rather than
        // a login.
        assertEquals("register", JsonUtils.fromJson(send(byCode), LoginBean.class).getResult());
        InviteRegisterRequest register = new InviteRegisterRequest(listener, "loginyaoqingma");
        register.setMobile(MOBILE);
        register.setInviteCode("888888");
        // Registration takes the encrypted password directly, whereas the password login below
        // takes the ticket made from it.
        register.setPassword(encrypt("secret123"));
        LoginBean registered = JsonUtils.fromJson(send(register), LoginBean.class);
        assertEquals("1", registered.getCode());

        LoginRequest byPassword = new LoginRequest(listener, "login");
        byPassword.setMobile(MOBILE);
        byPassword.setType("pwd");
        byPassword.setPassword(ticket("wrong-password"));
        refused = JsonUtils.fromJson(send(byPassword), LoginBean.class);
        assertEquals("0", refused.getCode());
        assertEquals("手机号或密码错误", refused.getMsg());

        byPassword.setPassword(ticket("secret123"));
        LoginBean loggedIn = JsonUtils.fromJson(send(byPassword), LoginBean.class);
        assertEquals("login", loggedIn.getResult());
        assertFalse(loggedIn.getData().getToken().isEmpty());
        // Each login hands out a new token, so the login token differs from the one registration
        // returned.
        assertNotEquals(registered.getData().getToken(), loggedIn.getData().getToken());

        // The token goes into SpUtils, where the member center request is expected to pick it up.
        SpUtils.getInstance(MyApplication.getInstance()).putToken(loggedIn.getData().getToken());
        MineBean mine = JsonUtils.fromJson(send(new MemberCenterRequest(listener, "minePage")), MineBean.class);
        assertEquals("1", mine.getCode());
        assertEquals(loggedIn.getData().getUser_id(), String.valueOf(mine.getData().getUser_id()));

        // With the token emptied, the member center answers code 101 instead of 1.
        SpUtils.getInstance(MyApplication.getInstance()).putToken("");
        assertEquals("101", JsonUtils.fromJson(send(new MemberCenterRequest(listener, "minePage")), MineBean.class).getCode());
    }

    /** The jm/jiami step of the password login: the encrypted password becomes the ticket user/login takes. */
    private String ticket(String password) throws Exception {
        JiaMiBean content = new JiaMiBean();
        content.setMobile(MOBILE);
        content.setPassword(encrypt(password));
        EncryptRequest request = new EncryptRequest(listener, "jiaMiHttp");
        // Gson escapes the line breaks that Base64 DEFAULT puts into the password as the two
        // characters backslash n, and this strips them from the JSON text.
        request.setContent(new Gson().toJson(content).replace("\\n", ""));
        JiaMiCodeBean reply = JsonUtils.fromJson(send(request), JiaMiCodeBean.class);
        assertEquals("1", reply.getCode());
        // The reply's data is the ticket that a pwd login sends as its password.
        return reply.getData();
    }

    /** As the login screens encrypt: RSA/ECB/PKCS1Padding with AppConstants.publicKey, Base64 twice. */
    private static String encrypt(String password) throws Exception {
        // PKCS1 padding is random, so the same password encrypts differently on each call.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(AppConstants.publicKey, Base64.DEFAULT))));
        String once = Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.DEFAULT);
        // The second encoding wraps the first one's text, line breaks included. That text is
        // ASCII, so the default charset of getBytes doesn't change it.
        return Base64.encodeToString(once.getBytes(), Base64.DEFAULT);
    }

    /** Sends the request and runs the main looper until its reply has reached the listener. */
    private String send(BaseRequest request) throws InterruptedException {
        // Cleared first so a reply left from the previous request can't be taken for this one.
        result = null;
        request.execute();
        // Polls up to 1000 times at 10 ms, about ten seconds in all, idling the main looper each
        // round so a reply posted there reaches the listener. It returns null if none came.
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
