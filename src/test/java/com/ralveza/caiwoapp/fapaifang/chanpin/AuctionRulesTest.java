/*
 * Checks the edge rules behind the auction screens in Robolectric against the stub server:
 * clicking a status choice a second time clears the filter, houses already under auction or
 * finished refuse to be added to a plan, and the appointment form refuses to submit without a
 * date. Each test opens one screen through a fresh UserSession and checks list sizes, toasts,
 * started activities, or the store.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.YuYueHuiYiShiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.HouseListFragment;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the auction jobs rest on: the status filter, which houses take a plan, the appointment form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AuctionRulesTest {
    /**
     * One session per test, created before it and stopped after it.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000403");
    }

    @After
    public void stop() {
        s.stop();
    }

    private static int rows(ListView list) {
        // Counts data rows only, subtracting the headers and footers that the pull-to-refresh list
        // adds, and treats a list with no adapter as empty so polling can start early.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View housePage(ProductFaPaiActivity activity) {
        // Returns the house tab's view, or null when no HouseListFragment has been added yet, in
        // which case the caller fails on the next lookup.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof HouseListFragment) return f.getView();
        return null;
    }

    @Test
    public void aStatusPickedTwiceNoLongerFiltersTheHouses() throws Exception {
        ProductFaPaiActivity activity = s.open(ProductFaPaiActivity.class, null);
        View page = housePage(activity);
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == 4);
        // The status button shares the grid id used by the price menu; clicking it first makes the
        // grid offer statuses.
        page.findViewById(R.id.fapai_fangyuan_zhuangtai).performClick();
        GridView states = page.findViewById(R.id.changeprice_listView);
        // Position 3 filters the four houses down to the one that has ended.
        states.performItemClick(null, 3, 0); // 已结束
        UserSession.until(() -> rows(list) == 1);
        // Clicking the same status again clears the filter, and all four rows come back.
        states.performItemClick(null, 3, 0);
        UserSession.until(() -> rows(list) == 4);
    }

    @Test
    public void housesUnderOrPastAuctionTakeNoPlan() throws Exception {
        ProductFaPaiActivity activity = s.open(ProductFaPaiActivity.class, null);
        final ListView list = ((PullToRefreshListView) housePage(activity).findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == 4);
        // featured first: 和平里 (upcoming), 望京 (running), then 金融街 (upcoming), 东直门 (ended)
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.fapaifang_mingcheng_tianjia).performClick();
        assertEquals("该房源正在拍卖", ShadowToast.getTextOfLatestToast());
        // Header count plus 3 is data row 3, the ended auction, refused with a different toast.
        list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).findViewById(R.id.fapaifang_mingcheng_tianjia).performClick();
        assertEquals("该房源已经拍卖结束", ShadowToast.getTextOfLatestToast());
        // Neither refused click queued an activity start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAppointmentWithoutADateIsNotSent() throws Exception {
        YuYueHuiYiShiActivity activity = s.open(YuYueHuiYiShiActivity.class, null);
        ((TextView) activity.findViewById(R.id.activity_shenqingkanfang_kanfangshijian)).setText("中国工商银行");
        activity.findViewById(R.id.activity_shenqingkanfang_tijiaoshenqing).performClick();
        assertEquals("请选择签约时间", ShadowToast.getTextOfLatestToast());
        // Nothing was written to the appointment table for this user.
        assertTrue(s.server.store.where("fapai_appointments", "user_id", s.userId).isEmpty());
    }
}
