/*
 * One Robolectric test that logs a freshly registered user in, opens the industry and city
 * chooser, taps cells in both grids and confirms. It checks that the main screen starts next and
 * that the server's user row holds the chosen section and city. Each test gets its own server from
 * ServerHost.
 */
package com.ralveza.caiwoapp.home.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static com.ralveza.caiwoapp.home.activity.ServerHost.next;
import static org.junit.Assert.assertEquals;

/** The industry and the service city are chosen and kept by the server, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelectHangYeTest {
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so every registration starts from an empty store.
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /** Taps the cell as the user does: it must be in reach, the screen scrolled to it. */
    private static void tap(GridView grid, int position) {
        // getChildAt(position) maps a child to an adapter position only while every cell is laid
        // out from the first; the test waits for that before tapping.
        UserSession.reachable(grid.getChildAt(position).findViewById(R.id.adapter_select_hangye_textview)).performClick();
    }

    @Test
    public void theChosenIndustryAndCityAreKept() throws Exception {
        String token = host.register("13800000005", "secret123");
        ServerHost.loggedIn(token);
        SelectHangYeActivity screen = Robolectric.buildActivity(SelectHangYeActivity.class).setup().get();
        final GridView industries = screen.findViewById(R.id.activity_xuanzehangye_listview);
        final GridView cities = screen.findViewById(R.id.activity_xuandiqu_listview);
        // Waiting until every city cell is a child view lets getChildAt reach the last one.
        await(() -> industries.getAdapter() != null && cities.getAdapter() != null && cities.getChildCount() == cities.getCount());
        tap(industries, 0);
        // Tapping the first cell chooses no industry id.
        assertEquals("", screen.selectedIndustryId);
        // The third cell is expected to be saved as section_id 3.
        tap(industries, 2);
        tap(cities, cities.getCount() - 1); // the last city, low in the grid
        UserSession.reachable(screen.findViewById(R.id.activity_xuanzehangye_xiayibu)).performClick();
        // The next-step tap asks for confirmation; its OK button sends both choices.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_Btn).performClick();

        assertEquals(MainNewActivity.class.getName(), next(screen).getComponent().getClassName());
        Map<String, Object> user = host.server.store.first("users", "mobile", "13800000005");
        assertEquals("3", String.valueOf(user.get("section_id")));
        // The server must keep the city id that the screen recorded for the tapped cell.
        assertEquals(screen.selectedCityId, String.valueOf(user.get("city_id")));
    }
}
