/*
 * Exercises the nearby-peers screens under Robolectric against a NearbyServer. It covers
 * publishing a place, booking a peer from the list, the map, search and a shared feed card, the
 * owner's view of bookings and of pushes, closing a place, and the booking records. place() and
 * book() send requests straight to the server, each signing in as the user it acts for. Most
 * assertions read rows of kind position or booking in the nearby table, so tests sign in again
 * before building a screen for someone else. peersPage opens the second tab of the community tab's
 * TabLayout and returns the NearbyPeopleFragment's view.
 */
package com.ralveza.caiwoapp.fujinderen;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.BaoMingChengGongActivity;
import com.ralveza.caiwoapp.fujinderen.activity.CreateMyAddressActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinDeRenDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.CreateJuDianActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinJuDianSearchActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinRenMaiSearchActivity;
import com.ralveza.caiwoapp.fujinderen.activity.MyLocationActivity;
import com.ralveza.caiwoapp.fujinderen.activity.MyZuJiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangYueJiLuActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.fujinderen.fragment.YueTaDetailFragment;
import com.ralveza.caiwoapp.fujinderen.fragment.YueTaListFragment;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuetang.nearby.NearbyPeopleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.text;

/** Nearby peers: on the map and book, publish my place, book a peer, the owner's bookings, search, my bookings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NearbyPeopleTest {
    /**
     * The server is started in setUp and stopped in tearDown, so each test begins with an empty
     * store apart from its users.
     */
    private NearbyServer net;
    /**
     * Made in every test: peer usually owns the place and me books it.
     */
    private Map<String, Object> peer, me;

    @Before
    public void setUp() throws Exception {
        net = new NearbyServer().start();
        peer = net.user("老张", "13800000041");
        me = net.user("小王", "13800000042");
        // Static location read by the forms and maps; the publish form shows locationAddress and
        // stores latitude with the place.
        MyApplication.latitude = "34.7466";
        MyApplication.longitude = "113.6253";
        MyApplication.locationAddress = "金水区CBD";
    }

    @After
    public void tearDown() {
        net.stop();
    }

    /** A peer in the nearby page's list is booked from his row's panel; another, opened as the map's info window opens him, is
     *  shown with both markers and booked there. */
    @Test
    public void aPeerOnTheMapIsShownWithBothMarkersAndBooked() {
        // Two places give the list two rows in an order the test does not fix, so the row holding
        // the first peer's words is found before clicking.
        String unid = place(peer, "二手房");
        String other = place(net.user("老李", "13800000043"), "法拍房");
        net.signIn(me);
        View page = peersPage(NearbyServer.communityTab());
        final ListView rows = ((PullToRefreshListView) page.findViewById(R.id.frafment_shuizhaowo_listview)).getRefreshableView();
        NearbyServer.until(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        // For example, with one header, at is 1 when the first data row is his, else 2.
        int at = UserSession.words(rows.getChildAt(rows.getHeaderViewsCount())).contains("老张") ? rows.getHeaderViewsCount() : rows.getHeaderViewsCount() + 1;
        // Clicking the row opens the booking panel within the same page; the status text turning
        // to 已约同行 marks the server's reply.
        rows.performItemClick(UserSession.reachable(rows.getChildAt(at)), at, at);
        ((TextView) UserSession.reachable(page.findViewById(R.id.woyueta_yuyueshijian))).setText("2030-06-01 09:00");
        ((EditText) UserSession.reachable(page.findViewById(R.id.woyueta_wodedianhua))).setText("13800000042");
        UserSession.reachable(page.findViewById(R.id.woyueta_zhuangtai)).performClick();
        NearbyServer.until(() -> "已约同行".equals(((TextView) page.findViewById(R.id.woyueta_zhuangtai)).getText().toString()));
        // The first booking row points at the first peer's place.
        assertEquals(unid, text(net.server.store.where("nearby", "kind", "booking").get(0).get("parent_unid")));
        // as the nearby map's info window opens 老李, with his place in the list
        final FuJinDeRenDetailActivity detail = Robolectric.buildActivity(FuJinDeRenDetailActivity.class,
                new Intent().putExtra("id", other).putExtra("position", at == rows.getHeaderViewsCount() ? "1" : "0")).setup().get();
        final TextView name = detail.findViewById(R.id.tadeweizhi_nicheng);
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老李".equals(name.getText().toString());
            }
        });
        MapView map = detail.findViewById(R.id.tadexiangqing_myaddress_map);
        // Once the name has loaded, the detail map must hold exactly two overlays.
        assertEquals(2, map.getMap().getOverlays().size());
        UserSession.reachable(detail.findViewById(R.id.tadeweizhi_yueta)).performClick();
        ((TextView) detail.findViewById(R.id.view_yueta_yuyueshijian)).setText("2030-06-01 09:00");
        UserSession.reachable(detail.findViewById(R.id.view_yueta_queding)).performClick();
        NearbyServer.until(() -> { // the booked page opens, past the permission requests the screens made
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && next.getComponent() != null && BaoMingChengGongActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The second booking row, index 1, is the one just made and points at the other place.
        assertEquals(other, text(net.server.store.where("nearby", "kind", "booking").get(1).get("parent_unid")));
    }

    /** The tab's 附近同行 page, picked from the tab's reachable tab. */
    private static View peersPage(MainNewActivity main) {
        // The parent of the tab's custom view is clicked, as a user tap on the tab would be, and
        // the page is then found among the fragments by its class.
        TabLayout tabs = main.findViewById(R.id.fragment_gonghai_tablayout);
        ((View) UserSession.reachable(tabs.getTabAt(1).getCustomView()).getParent()).performClick();
        return com.ralveza.caiwoapp.management.CustomersJobsTest.page(main.getSupportFragmentManager(), NearbyPeopleFragment.class).getView();
    }

    @Test
    public void myPlaceIsPublishedFromTheFormAtTheCurrentFix() {
        net.signIn(me);
        final CreateMyAddressActivity form = Robolectric.buildActivity(CreateMyAddressActivity.class, new Intent()).setup().get();
        assertEquals("金水区CBD", ((TextView) form.findViewById(R.id.fabuweizhi_wodeweizhi)).getText().toString());
        // An empty business is refused with a toast before any request is sent.
        form.findViewById(R.id.wodeweizhi_fabu).performClick();
        assertEquals("请填写您的业务", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.fabuweizhi_wodezhuyaoyewu)).setText("法拍房代理");
        form.findViewById(R.id.wodeweizhi_fabu).performClick();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // The position row carries the typed business, the static latitude set in setUp and the
        // signed-in user's phone.
        Map<String, Object> held = net.server.store.where("nearby", "kind", "position").get(0);
        assertEquals("法拍房代理", held.get("business"));
        assertEquals("34.7466", held.get("lat"));
        assertEquals("13800000042", held.get("mobile"));
    }

    /** A peer shares his place to the community feed and his own posts; its card in the feed opens his place, where he is booked. */
    @Test
    public void aPeerSharesHisPlaceToTheFeedAndIsBookedFromItsCard() {
        final String unid = place(peer, "二手房");
        // The main screen is built without setup, given an empty BDLocation as lastLocation and
        // set as MainNewActivity.instance, so the place screen finds a location to start its map
        // at.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).get(); // his place's map starts at the main screen's fix
        main.lastLocation = new BDLocation();
        MainNewActivity.instance = main;
        MyLocationActivity mine = Robolectric.buildActivity(MyLocationActivity.class, new Intent().putExtra("unId", unid)).setup().get();
        // The header's second image starts the share, the dialog confirms it, and the wait ends
        // when a school_posts row carries nearby_people.
        mine.findViewById(R.id.view_header_right_two_Img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        NearbyServer.until(() -> !net.server.store.find("school_posts", r -> r.get("nearby_people") != null).isEmpty());
        View own = NearbyServer.myPostCard(R.id.fenxiangweizhi_layout_view); // it stands in his own posts too
        assertTrue(UserSession.words(own).contains("业务: 二手房"));
        own.performClick();
        // The owner's own card opens his place screen with the unId extra rather than the booking
        // page.
        Intent ownPlace = shadowOf((android.app.Activity) own.getContext()).getNextStartedActivity();
        assertEquals(WodeTongHangActivtiy.class.getName(), ownPlace.getComponent().getClassName());
        assertEquals(unid, ownPlace.getStringExtra("unId"));
        // Now acting as the booker, the feed card hosted in a bare activity opens the peer's place
        // page.
        net.signIn(me);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View card = NearbyServer.feedCard(host, R.id.fenxiangweizhi_layout_view);
        assertTrue(UserSession.words(card).contains("业务: 二手房")); // the card a user taps holds the place it shares
        card.performClick();
        final TaDeWeiZhiActivity his = Robolectric.buildActivity(TaDeWeiZhiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView name = his.findViewById(R.id.tadeweizhi_nicheng);
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老张".equals(name.getText().toString());
            }
        });
        assertEquals("二手房", ((TextView) his.findViewById(R.id.tadeweizhi_wodezhuyaoyewu)).getText().toString());
        ((TextView) his.findViewById(R.id.view_yueta_yuyueshijian)).setText("2030-06-01 09:00");
        UserSession.reachable(his.findViewById(R.id.view_yueta_queding)).performClick();
        // The booking reply starts the confirmation screen; peek waits without consuming the
        // intent taken next.
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(his).peekNextStartedActivity() != null;
            }
        });
        Intent done = shadowOf(his).getNextStartedActivity();
        assertEquals(BaoMingChengGongActivity.class.getName(), done.getComponent().getClassName());
        // The confirmation screen receives the chosen time as shijian.
        assertEquals("2030-06-01 09:00", done.getStringExtra("shijian"));
        Map<String, Object> booking = net.server.store.where("nearby", "kind", "booking").get(0);
        assertEquals(unid, text(booking.get("parent_unid")));
        assertEquals("13800000042", booking.get("mobile"));
        BaoMingChengGongActivity booked = Robolectric.buildActivity(BaoMingChengGongActivity.class, done).setup().get();
        // Its confirm button closes the confirmation screen.
        UserSession.reachable(booked.findViewById(R.id.view_yueta_quedingTx)).performClick();
        assertTrue(booked.isFinishing());
    }

    /** The message icon on a peer's place looks up the peer, so the friend request goes to him, not to me. */
    @Test
    public void theMessageIconOnAPeersPlaceReachesThePeer() {
        final String unid = place(peer, "二手房");
        net.signIn(me);
        // Opened by id as the other user; the name loading shows the peer's data arrived before
        // the icon is tapped.
        final TaDeWeiZhiActivity his = Robolectric.buildActivity(TaDeWeiZhiActivity.class, new Intent().putExtra("id", unid)).setup().get();
        final TextView name = his.findViewById(R.id.tadeweizhi_nicheng);
        NearbyServer.until(() -> "老张".equals(name.getText().toString()));
        UserSession.reachable(his.findViewById(R.id.tadexiangqing_faxinxi_icon)).performClick();
        NearbyServer.until(() -> shadowOf(his).peekNextStartedActivity() != null);
        Intent ask = shadowOf(his).getNextStartedActivity();
        assertEquals(InitiateValidationActivity.class.getName(), ask.getComponent().getClassName());
        // customer_id is the peer's phone number, not that of the signed-in user.
        assertEquals("13800000041", ask.getStringExtra("customer_id"));
    }

    @Test
    public void theOwnerSeesWhoBookedAndClosesHisPlace() {
        final String unid = place(peer, "二手房");
        // book signs in as the booker to send, so the owner signs in afterwards.
        book(unid, me);
        net.signIn(peer);
        MainNewActivity main = NearbyServer.communityTab();
        View page = peersPage(main);
        final ListView places = ((PullToRefreshListView) page.findViewById(R.id.frafment_shuizhaowo_listview)).getRefreshableView();
        NearbyServer.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > places.getHeaderViewsCount()); // the page's places came
        // Clearing drops intents started while the tab loaded, so the next intent is the one from
        // the count button.
        shadowOf(main).clearNextStartedActivities();
        UserSession.reachable(page.findViewById(R.id.fragemnt_fujindern_duoshaorenzhaowo)).performClick(); // 多少人找我
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The count button opens the owner's own place by its unId.
        assertEquals(unid, opened.getStringExtra("unId"));
        WodeTongHangActivtiy mine = Robolectric.buildActivity(WodeTongHangActivtiy.class, opened).setup().get();
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.wodetonghang_listview)).getRefreshableView();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The header count shows the single booking made above.
        assertEquals("1", ((TextView) mine.findViewById(R.id.adapter_wodetonghang_jirenzhaowo)).getText().toString());
        NearbyServer.until(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(UserSession.reachable(list.getChildAt(list.getHeaderViewsCount())).getBottom() <= list.getHeight()); // the list shows the booking's whole row
        TextView who = list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_wodejuhui_listview_name);
        assertEquals("小王", who.getText().toString());

        // A second booking's push (type 1001) opens my place, where each booking's row shows whole and opens its booker.
        book(unid, net.user("小赵", "13800000043"));
        // book leaves the new booker signed in, so the owner signs in again before the push screen
        // opens.
        net.signIn(peer);
        MyLocationActivity place = Robolectric.buildActivity(MyLocationActivity.class, NearbyServer.push("1001", unid)).setup().get();
        final ListView bookings = ((PullToRefreshListView) place.findViewById(R.id.wodeweizhi_listview)).getRefreshableView();
        // The adapter count includes header and footer views, so two bookings give 2 plus both of
        // those counts.
        NearbyServer.until(() -> bookings.getAdapter() != null && bookings.getAdapter().getCount() == 2 + bookings.getHeaderViewsCount() + bookings.getFooterViewsCount());
        // Each row is selected and the main looper idled so it is laid out; its child index is its
        // flat position minus the first visible position, e.g. one header, i = 1 and first visible
        // 1 give child 1.
        for (int i = 0; i < 2; i++) {
            bookings.setSelection(bookings.getHeaderViewsCount() + i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View row = UserSession.reachable(bookings.getChildAt(bookings.getHeaderViewsCount() + i - bookings.getFirstVisiblePosition()));
            // Each booking row must lie wholly inside the list before it is clicked.
            assertTrue(row.getTop() >= 0 && row.getBottom() <= bookings.getHeight());
            assertTrue(UserSession.words(row).contains(i == 0 ? "小王" : "小赵"));
            bookings.performItemClick(row, bookings.getHeaderViewsCount() + i, 0);
            assertEquals(com.ralveza.caiwoapp.fujinderen.activity.TaDeXiangQingActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
        }

        // Closing happens from the earlier owner screen; the wait polls is_open until it reads 0.
        UserSession.reachable(mine.findViewById(R.id.adapter_wodetonghang_yikaiqi_img)).performClick();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(text(net.server.store.first("nearby", "id", unid).get("is_open")));
            }
        });
    }

    @Test
    public void theSearchFindsPeersByBusiness() {
        // Only the first business contains the keyword 法拍, so exactly one result is expected.
        place(peer, "法拍房");
        place(net.user("老李", "13800000043"), "商铺租赁");
        net.signIn(me);
        FuJinRenMaiSearchActivity search = Robolectric.buildActivity(FuJinRenMaiSearchActivity.class).setup().get();
        EditText keywords = search.findViewById(R.id.activity_order_search_ed);
        // Focus is set so the editor action acts as the user's search from that box.
        shadowOf(search).setCurrentFocus(keywords);  // the user is typing in it
        keywords.setText("法拍");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.activity_order_pulllistview)).getRefreshableView();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        // The loading dialog must already be closed when the results arrive.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the loading closes with the reply
        assertEquals("老张", ((FuJinDeRenBean.DataBean.YuehuiListBean) list.getAdapter().getItem(0)).getUser_name());
        // A click with a null view still reaches the item listener, and the card then shows the
        // peer's name and the booking status view.
        list.performItemClick(null, 0, 0); // the peer's card opens with the booking form
        assertEquals("老张", ((TextView) search.findViewById(R.id.yueta_name)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the card laid out
        UserSession.reachable(search.findViewById(R.id.woyueta_zhuangtai));
        // Meetups: the peer publishes one from its form; a search with no match, then one that matches, shows the list again.
        net.signIn(peer);
        // The peer publishes a meetup through the form; isFinishing marks the server's reply.
        CreateJuDianActivity form = Robolectric.buildActivity(CreateJuDianActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.fabujudian_juhuijieshao)).setText("法拍沙龙");
        ((TextView) form.findViewById(R.id.fabujuhui_kaishishijian)).setText("2030-06-01 09:00");
        ((TextView) form.findViewById(R.id.fabujuhui_jieshushijian)).setText("2030-06-01 12:00");
        ((EditText) form.findViewById(R.id.fabujudian_juhuirenshu)).setText("20");
        form.findViewById(R.id.quedingfabujuding).performClick();
        NearbyServer.until(form::isFinishing);
        net.signIn(me);
        FuJinJuDianSearchActivity meetups = Robolectric.buildActivity(FuJinJuDianSearchActivity.class).setup().get();
        EditText box = meetups.findViewById(R.id.activity_order_search_ed);
        shadowOf(meetups).setCurrentFocus(box);
        View shown = meetups.findViewById(R.id.activity_order_pulllistview);
        // The unmatched keyword must hide the list (GONE) and the matching one show it again; each
        // pass waits for that visibility and checks the loading dialog has closed.
        for (String keyword : new String[] {"无此聚会", "沙龙"}) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            int visibility = keyword.equals("沙龙") ? View.VISIBLE : View.GONE;
            NearbyServer.until(() -> shown.getVisibility() == visibility);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** My footprints, opened from the community tab's header on 附近同行, list the peer I booked; the appointment records,
     *  from the avatar there, open the booking's panel from its row, which a tap outside it closes. */
    @Test
    public void myFootprintsListThePeersIBooked() {
        // The booking is sent as me, who stays signed in for every screen below.
        book(place(peer, "二手房"), me);
        MainNewActivity main = NearbyServer.communityTab();
        peersPage(main);
        // Clears intents started while the page loaded, so the next one is the footprints screen.
        shadowOf(main).clearNextStartedActivities();
        UserSession.reachable(main.findViewById(R.id.my_zuji_layout)).performClick();
        MyZuJiActivity zuji = Robolectric.buildActivity(MyZuJiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView[] list = new ListView[1];
        // The list fragment may not have a view yet, so each try looks it up again with zuji() and
        // keeps the list in a one-element array.
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View root = zuji(zuji) == null ? null : zuji(zuji).getView();
                if (root == null) return false;
                list[0] = ((PullToRefreshListView) root.findViewById(R.id.fragment_yueguota_refreshListview)).getRefreshableView();
                return list[0].getAdapter() != null && list[0].getChildCount() > list[0].getHeaderViewsCount();
            }
        });
        assertEquals("老张", ((YueGuoTABean.DataBeanX.DataBean) list[0].getAdapter().getItem(0)).getUser_name());
        UserSession.reachable(list[0].getChildAt(list[0].getHeaderViewsCount()));
        // The avatar on the community tab opens the appointment records.
        UserSession.reachable(main.findViewById(R.id.gonghai_wodetouxiang)).performClick();
        TongHangYueJiLuActivity records = Robolectric.buildActivity(TongHangYueJiLuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = records.findViewById(R.id.activity_myzuji_tablayout);
        ((View) UserSession.reachable(tabs.getTabAt(1).getCustomView()).getParent()).performClick(); // 我约TA
        final View[] made = new View[1];
        // Waits until the detail fragment's list is shown with a laid-out row, so a list on a
        // hidden tab does not satisfy it.
        NearbyServer.until(() -> {
            for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
                if (f instanceof YueTaDetailFragment && f.getView() != null) made[0] = f.getView();
            }
            list[0] = made[0] == null ? null : ((PullToRefreshListView) made[0].findViewById(R.id.fragment_yueguota_refreshListview)).getRefreshableView();
            return list[0] != null && list[0].getAdapter() != null && list[0].isShown() && list[0].getChildCount() > list[0].getHeaderViewsCount();
        });
        View root = made[0];
        // Clicking the first data row opens the panel inside the fragment, which shows the peer's
        // name and the message button.
        list[0].performItemClick(UserSession.reachable(list[0].getChildAt(list[0].getHeaderViewsCount())), list[0].getHeaderViewsCount(), 0);
        assertEquals("老张", UserSession.words(UserSession.reachable(root.findViewById(R.id.yueta_name))));
        UserSession.reachable(root.findViewById(R.id.woyueta_faxinxi));
        View outside = root.findViewById(R.id.fujinderen_viewlayout2);
        UserSession.reachable(outside).performClick(); // a tap outside the panel closes it
        // After the outside tap, the info layout, the panel header and the outside area must all
        // be hidden.
        assertTrue(!root.findViewById(R.id.yueta_xinxilayout).isShown() && !root.findViewById(R.id.yueta_layouthead).isShown() && !outside.isShown());
    }

    /**
     * Returns the first YueTaListFragment attached to the records screen, or null while none is.
     */
    private static android.support.v4.app.Fragment zuji(MyZuJiActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof YueTaListFragment) return f;
        }
        return null;
    }

    /** The owner publishes an open place next to the fix and it is returned by unid. */
    private String place(Map<String, Object> owner, String business) {
        // Signs in as the owner and publishes; the id returned is that owner's last nearby row, so
        // a second place for the same owner returns the newer one.
        net.signIn(owner);
        PeoplePublishRequest r = new PeoplePublishRequest(net.listener, "createAddressHttp");
        // 0.001 degrees north of the latitude set in setUp, putting the place near the current
        // location.
        r.setLat("34.7476");
        r.setLng("113.6253");
        r.setLocation("郑州" + owner.get("nickname"));
        r.setMobile((String) owner.get("mobile"));
        r.setBusiness(business);
        r.setIsOpen("1");
        net.send(r);
        List<Map<String, Object>> all = net.server.store.where("nearby", "user_id", owner.get("id"));
        return text(all.get(all.size() - 1).get("id"));
    }

    private void book(String unid, Map<String, Object> who) {
        // Signs in as the booker and sends a booking for the unid with that user's phone; the
        // booker stays signed in afterwards.
        net.signIn(who);
        PeopleSignupRequest r = new PeopleSignupRequest(net.listener, "yueTaHttp");
        r.setParentUnid(unid);
        r.setYuyueDate("2030-06-01 09:00");
        r.setMobile((String) who.get("mobile"));
        net.send(r);
    }

    /** A peer who places himself after the nearby page loaded shows on its map once the page is pulled down. */
    @Test
    public void aPeerPlacedLaterShowsOnTheMapAfterAPull() {
        place(peer, "二手房");
        net.signIn(me);
        View page = peersPage(NearbyServer.communityTab());
        final ListView rows = ((PullToRefreshListView) page.findViewById(R.id.frafment_shuizhaowo_listview)).getRefreshableView();
        NearbyServer.until(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        MapView map = page.findViewById(R.id.fragment_fujinderen_map);
        // One overlay before the second place exists.
        assertEquals(1, map.getMap().getOverlays().size());
        place(net.user("老李", "13800000043"), "法拍房");
        // place left the second owner signed in, so the viewer signs in again before the pull
        // reloads the page.
        net.signIn(me);
        ((PullToRefreshListView) page.findViewById(R.id.frafment_shuizhaowo_listview)).doPullRefreshing();
        NearbyServer.until(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        // The pull reloads the places, and the map gains the second peer's overlay.
        assertEquals(2, map.getMap().getOverlays().size());
    }
}
