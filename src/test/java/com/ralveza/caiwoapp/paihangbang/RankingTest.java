/*
 * Opens the rankings screen under Robolectric against a seeded AppServer and reads the rows each
 * tab shows. Setup publishes the server address, adds advisers 甲, 乙 and 丙 in sections 2, 3 and 2
 * with 300, 500 and 100 experience, and signs in as 甲 by token. Selecting a tab switches the
 * ViewPager page. The list helper then polls that page's fragment until its ListView has rows, and
 * rows reads their user names. A second test taps a row, tears the activity down before the looper
 * runs, and checks that no activity was started.
 */
package com.ralveza.caiwoapp.paihangbang;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PaiHangBangBean;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.paihangbang.activity.PaiHangBangActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** The rankings screen, its tabs each asking rank/index for one list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RankingTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // The same address property is removed again in stopServer.
        System.setProperty("app.server", server.start());
        Map<String, Object> me = adviser("甲", 2, 300);
        adviser("乙", 3, 500);
        adviser("丙", 2, 100);
        // The token row links t-rank to 甲's id, and the next line gives the app that token, so
        // every request runs as 甲.
        server.store.add("tokens", null, map("token", "t-rank", "user_id", me.get("id")));
        SpUtils.getInstance(MyApplication.getInstance()).putToken("t-rank");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theGoldTabRanksAllAdvisersByExperienceAndASectionTabOnlyThatSection() {
        // isHuoYue "no" opens the screen with the experience-based tabs rather than the active
        // list; setup() takes the activity through create, start and resume.
        PaiHangBangActivity activity = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent().putExtra("isHuoYue", "no")).setup().get();
        assertEquals(names("乙", "甲", "丙", "平台", "王顾问", "李顾问"), rows(activity, 0)); // with the seed's consultants
        ListView gold = list(activity, 0);
        View first = gold.getAdapter().getView(0, null, gold);
        // The first row is 乙, the 500-point adviser, and its amount field shows the experience
        // followed by 经验.
        assertEquals("500经验", ((TextView) first.findViewById(R.id.adapter_paihangbang_jine)).getText().toString());

        ((TabLayout) UserSession.reachable(activity.findViewById(R.id.activity_paihangbang_tablayout))).getTabAt(1).select();
        // Tab 1 keeps only section-2 users: 甲 and 丙 in experience order, then the seed's 王顾问.
        assertEquals(names("甲", "丙", "王顾问"), rows(activity, 1)); // the seed's finance consultant too
    }

    // The friend check of a tapped row answers after the user has left the screen: nothing is opened, and the app stays up
    @Test
    public void aRowTappedJustBeforeLeavingTheScreenOpensNothing() {
        // Both the app's stored IM name and the IM SDK login use im-甲, the identifier seeded for
        // the token's adviser.
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("im-甲");
        TIMManager.getInstance().login("im-甲", "sig", null);
        ActivityController<PaiHangBangActivity> screen = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent().putExtra("isHuoYue", "no")).setup();
        PaiHangBangActivity activity = screen.get();
        ((TabLayout) UserSession.reachable(activity.findViewById(R.id.activity_paihangbang_tablayout))).getTabAt(2).select();
        ListView houses = list(activity, 2);
        // Tab 2 is the section-3 list, and only 乙 was seeded there.
        assertEquals(names("乙"), rows(activity, 2));
        // The click uses a freshly built view for row 0, with position and id 0.
        houses.performItemClick(houses.getAdapter().getView(0, null, houses), 0, 0);
        // The activity is paused, stopped and destroyed before the main looper is idled, so
        // whatever the click posted runs only after the screen is gone.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing may have been started from the destroyed activity, and the test must also reach
        // this line without a crash.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Map<String, Object> adviser(String name, int section, int experience) {
        return server.store.add("users", null, map("nickname", name, "user_name", name, "identifier", "im-" + name,
                "section_id", section, "experience_points", experience, "company_name", "公司" + name));
    }

    /**
     * This builds a mutable list for comparison with the list that rows returns.
     */
    private static List<String> names(String... names) {
        List<String> l = new ArrayList<>();
        for (String n : names) l.add(n);
        return l;
    }

    /** Waits for the rows of the tab shown at that page and reads their names. */
    private List<String> rows(PaiHangBangActivity activity, int page) {
        // list has already waited for a non-empty adapter, so the count read here includes every
        // row that had arrived by then.
        ListAdapter a = list(activity, page).getAdapter();
        List<String> out = new ArrayList<>();
        // Every adapter item is cast to a ranking row bean, so an adapter holding other item types
        // would fail here.
        for (int i = 0; i < a.getCount(); i++) out.add(((PaiHangBangBean.DataBeanX.DataBean) a.getItem(i)).getUser_name());
        return out;
    }

    private ListView list(PaiHangBangActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.activity_paihangbang_viewpager);
        // Callers must select the tab first; if the pager still shows another page, the test fails
        // here rather than reading the wrong list.
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The page's fragment and its view are fetched again on each round, after the looper
            // has been drained.
            View root = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            ListView list = ((PullToRefreshListView) root.findViewById(R.id.fragment_panghangbang_list)).getRefreshableView();
            // The method returns as soon as at least one row is present. A tab with an empty list
            // therefore never passes and fails after about five seconds with "no rows arrived".
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0) return list;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no rows arrived");
    }
}
