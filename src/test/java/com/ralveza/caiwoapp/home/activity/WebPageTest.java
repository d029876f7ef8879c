/*
 * Opens CustomActivity with a URL and a title extra and checks that the WebView loaded that URL
 * and the header shows the title. It then hands the page's chrome client an alert carrying the
 * message act_task and checks which screen that starts.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web page opens with its title, and the page's bridge (alert) opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WebPageTest {
    @Test
    public void thePageIsShownAndItsTaskMessageOpensMyHonours() throws Exception {
        String url = "http://www.app.example/h5/singlepage.html?id=88";
        CustomActivity page = Robolectric.buildActivity(CustomActivity.class,
                new Intent().putExtra("weburl", url).putExtra("title", "活动")).setup().get();
        WebView web = page.findViewById(R.id.activity_customwebview);
        // ShadowWebView records the last URL given to loadUrl, so this shows the weburl extra was
        // loaded unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", ((TextView) page.findViewById(R.id.view_header_title_Tx)).getText().toString());

        // JsResult is built by reflection around a proxy of its nested ResultReceiver interface
        // whose methods do nothing. That way, confirm or cancel calls from the client have no
        // effect.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object done = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class, ReflectionHelpers.ClassParameter.from(receiver, done));
        // The alert's message act_task acts as a command; it must start MyHonorActivity with type
        // "2".
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "act_task", result);
        Intent honours = shadowOf(page).getNextStartedActivity();
        assertEquals(MyHonorActivity.class.getName(), honours.getComponent().getClassName());
        assertEquals("2", honours.getStringExtra("type"));
    }
}
