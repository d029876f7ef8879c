/*
 * Robolectric tests that drive the honours screen and the activity records against the local
 * server that ServerHost starts before each test and stops after it. Setup registers a user
 * through the server's own API and stores his token where the app reads it, so every screen built
 * later sends its requests as that user. The first test seeds a done task and a profile with
 * direct posts, walks from the Mine tab into the honours screen, claims the task's reward on its
 * row and checks the store. The second matches the records list and the page a row opens against
 * the store's rows.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My honours (level and the tasks whose reward is claimed) and the activity records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HonorTest {
    private ServerHost host;
    private String token;

    @Before
    public void startServerAndLogIn() throws Exception {
        host = new ServerHost();
        // register returns the token from the registration reply; the same token signs the test's
        // own posts below.
        token = host.register("13800000007", "secret123");
        // Must run before any activity is built, since the screens read the token when they send
        // their first requests.
        ServerHost.loggedIn(token);
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void theLevelTabShowsTheTasksAndADoneTasksRewardIsClaimed() throws Exception {
        // Records task 8 as done for this user; the final wait looks up the task_done row with
        // that same task_id.
        host.post("member/tasks", token, "id", "8");
        host.post("member/uesrinfo", token, "company_name", "安居房产"); // his profile names his company, which the honours need
        // from the Mine tab's 我的荣誉, once the tab has the user's page
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("u7");
        // The IM password is the usersig the server stored for this user at registration, read
        // back from its store.
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(String.valueOf(host.server.store.first("users", "mobile", "13800000007").get("usersig")));
        final MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        UserSession.reachable(main.findViewById(R.id.rb_home_personal)).performClick();
        String nickname = String.valueOf(host.server.store.first("users", "mobile", "13800000007").get("nickname"));
        // Waiting for the server's nickname proves the Mine page has loaded the user, so the
        // honours entry below opens on real data.
        await(() -> main.findViewById(R.id.xinban_wode_name) != null && nickname.contentEquals(((TextView) main.findViewById(R.id.xinban_wode_name)).getText()));
        // Drops activities started earlier, so next(main) returns the intent the honours tap sends
        // and not an older one.
        shadowOf(main).clearNextStartedActivities();
        UserSession.reachable(main.findViewById(R.id.rongyu_relayout)).performClick();
        // Built from the exact intent the Mine tab sent, so any extras it carries reach the
        // honours screen.
        MyHonorActivity honor = Robolectric.buildActivity(MyHonorActivity.class, ServerHost.next(main)).setup().get();
        UserSession.reachable(honor.findViewById(R.id.dengji_layout)).performClick();
        final ListView tasks = honor.findViewById(R.id.fragment_dengji_listview);
        // More entries than header views means at least one task row has arrived from the server.
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > tasks.getHeaderViewsCount());
        // Starts past the header views; getView with a null convertView inflates a fresh row for
        // each position, so each row's text is read as the adapter would set it.
        for (int i = tasks.getHeaderViewsCount(); i < tasks.getAdapter().getCount(); i++) {
            View v = tasks.getAdapter().getView(i, null, tasks);
            if ("添加日程".contentEquals(((TextView) v.findViewById(R.id.adapter_grade_title)).getText())) {
                assertEquals("领才豆", ((TextView) v.findViewById(R.id.adapter_grade_state)).getText().toString());
                v.findViewById(R.id.adapter_grade_state).performClick();
            }
        }
        // String.valueOf makes the check work whether the store holds the flag as a number or as a
        // string.
        await(() -> "1".equals(String.valueOf(host.server.store.first("task_done", "task_id", "8").get("claimed"))));
        // A freshly registered user is expected to hold exactly 10 points after this one claim;
        // Number covers Integer or Long in the store.
        assertEquals(10L, ((Number) host.server.store.first("users", "mobile", "13800000007").get("experience_points")).longValue());
    }

    @Test
    public void theActivityRecordsListTheActivitiesRunningAndEnded() throws Exception {
        // No intent is needed: the records screen loads with the token stored in setup.
        YuYueJiLuActivity records = Robolectric.buildActivity(YuYueJiLuActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.activity_huodongjilu_listview)).getRefreshableView();
        // The count of at least 2 includes header and footer views, not only records.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Data rows are the adapter count less headers and footers; for example, 3 records with
        // one header and one footer give an adapter count of 5.
        assertEquals(host.server.store.find("huodong", r -> true).size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first record sits at the position just after the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent page = ServerHost.next(records);
        assertEquals(CustomActivity.class.getName(), page.getComponent().getClassName());
        // The first row is expected to be record 2, whose link_url must arrive as the weburl
        // extra.
        assertEquals(host.server.store.get("huodong", 2).get("link_url"), page.getStringExtra("weburl"));
    }
}
