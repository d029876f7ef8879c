/*
 * Walks one mobile through the three-step activation screen against a ServerHost, after the mobile
 * has proved an SMS code through user/login, which answers "register". Step one refuses an unknown
 * invite code with a toast, keeps its layout visible and creates no user. It then takes the
 * inviter's code from a QR scan result and creates the user. Step two binds a real name and ID
 * card. Step three sets section and city by writing the screen's selected fields directly and
 * refreshing its finish button.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.ServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A mobile that proved its SMS code is activated with an invite code, then real name, then industry and city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivationTest {
    private static final String MOBILE = "13800000010";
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
     * Returns null while no user row has this mobile, which the assertNull after the refused code
     * relies on.
     */
    private Map<String, Object> user() {
        return host.server.store.first("users", "mobile", MOBILE);
    }

    @Test
    public void anUnknownInviteCodeIsRefusedAndTheThreeStepsRegisterTheMobileUnderItsInviterAndKeepItsNameAndSection() throws Exception {
        // Sending the SMS creates the code that smsCode reads for the login call below.
        host.post("verification_code/sendsms", null, "mobile", MOBILE);
        assertEquals("register", host.post("user/login", null, "mobile", MOBILE, "type", "code", "code",
                host.server.smsCode(MOBILE)).get("result").getAsString());
        final JiHuoRalveZaActivity screen = Robolectric.buildActivity(JiHuoRalveZaActivity.class,
                new Intent().putExtra("mobile", MOBILE).putExtra("from", "yanzhengmadenglu")).setup().get();

        ((EditText) screen.findViewById(R.id.activity_jihuozhanghao_shuruyaoqingma)).setText("000000");
        screen.findViewById(R.id.activity_diyibu_xiayibu).performClick();
        // The refusal shows only as a toast, so the test waits for that toast's text.
        await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.diyibu_layout).getVisibility());

        // The inviter's code comes from scanning his QR card, before any login.
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.findViewById(R.id.jihuocaiwozhanghao_saoyisao).performClick();
        // The same scan intent is handed back in receiveResult, so the screen can match the result
        // to its request.
        Intent scan = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        final com.ralveza.caiwoapp.zxing.activity.CaptureActivity capture = Robolectric.buildActivity(
                com.ralveza.caiwoapp.zxing.activity.CaptureActivity.class, scan).setup().get();
        // A link of a fixed host: the camera's sight of some links (the server's port varies) does not decode with zxing.
        com.ralveza.caiwoapp.zxing.activity.ScanTest.scan(capture, "https://app.example/invite?invite_code=888888");
        await(capture::isFinishing);
        // The capture activity's result code and data are delivered to the activation screen as
        // its activity result.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(scan, org.robolectric.Shadows.shadowOf(capture).getResultCode(),
                org.robolectric.Shadows.shadowOf(capture).getResultIntent());
        assertEquals("888888", ((EditText) screen.findViewById(R.id.activity_jihuozhanghao_shuruyaoqingma)).getText().toString());
        screen.findViewById(R.id.activity_diyibu_xiayibu).performClick();
        await(() -> screen.findViewById(R.id.diyibu_layout).getVisibility() == View.GONE);
        // Leaving step one creates the user row, whose parent_id must be 1 for this invite code.
        assertEquals(1L, ((Number) user().get("parent_id")).longValue());

        ((EditText) screen.findViewById(R.id.qingshuruzhenshixingming)).setText("王五");
        ((EditText) screen.findViewById(R.id.qingshurushenfenzhenghao)).setText("110101199003070011");
        screen.findViewById(R.id.activity_dierbu_xiayibu).performClick();
        // idcard_bind is compared through String.valueOf, so the check holds whether the store
        // keeps it as a number or as a string.
        await(() -> "1".equals(String.valueOf(user().get("idcard_bind"))));
        assertEquals("王五", user().get("user_name"));

        // The section and area are set directly, bypassing the pickers; refreshFinishButton is
        // called next so the finish button is updated from them before the click.
        screen.selectedSectionId = "2";
        screen.selectedAreaId = "310100";
        screen.refreshFinishButton();
        screen.findViewById(R.id.activity_disanbu_wancheng).performClick();
        await(() -> "2".equals(String.valueOf(user().get("section_id"))));
        // The area id written above is stored as the user's city_id.
        assertEquals(310100L, ((Number) user().get("city_id")).longValue());
    }
}
