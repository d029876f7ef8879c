/*
 * Drives the invite-code screen under Robolectric for one logged-in session. It checks that the
 * unit passed in the intent is shown and that the pager reaches four cards. A new code is then
 * submitted and must reach the user record and the card text in upper case. Last, the first card
 * picture URL from member/MyQrcode is fetched and must answer HTTP 200.
 */
package com.ralveza.caiwoapp.setting;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** My invite code / QR card from its screen, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyNewCodeTest {
    /**
     * Session for this test only: login creates it and stop releases it.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000121");
    }

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void fourCardsShowTheInviteCodeAndANewCodeIsTaken() throws Exception {
        // The user_unit extra is the only input here; the unit text view must show it unchanged.
        MyNewCodeActivity a = Robolectric.buildActivity(MyNewCodeActivity.class, new Intent().putExtra("user_unit", "示例地产")).setup().get();
        assertEquals("示例地产", ((TextView) a.findViewById(R.id.my_new_code_unit)).getText().toString());
        ViewPager pager = a.findViewById(R.id.my_new_code_pager);
        UserSession.until(() -> pager.getAdapter().getCount() == 4);
        a.changeCode("new777");
        // The code is typed as new777 but checked as NEW777, so the stored invite code is
        // upper-cased.
        UserSession.until(() -> "NEW777".equals(s.user().get("invite_code")));
        UserSession.until(() -> ((TextView) pager.findViewById(R.id.card_yoqingma)).getText().toString().equals("邀请码: NEW777")); // the cards show it
        // the new code's card pictures are served
        String picture = s.post("member/MyQrcode").getAsJsonObject("data").getAsJsonArray("qrcode_pic").get(0).getAsString();
        // Only the first entry of qrcode_pic is fetched, and only its response code is checked;
        // the body is not read.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(picture).openConnection()).getResponseCode());
    }
}
