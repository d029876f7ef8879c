/*
 * Exercises the meetup screens under Robolectric against a NearbyServer and checks each action by
 * the rows it leaves in the server's store. Meetups are rows of kind gathering in the nearby
 * table, sign-ups are rows of kind signup there, and shared cards are rows in school_posts. setUp
 * starts the server, creates and signs in the host, and sets the static location fields on
 * MyApplication that the forms read; tearDown stops the server. Requests sent with net.send act
 * for whoever is signed in, so tests call signIn before acting as another user. meetup() publishes
 * directly and returns the id that later screens receive as an intent extra.
 */
package com.ralveza.caiwoapp.fujinderen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CanHuiJiLuBean;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.CreateJuDianActivity;
import com.ralveza.caiwoapp.fujinderen.activity.MyZuJiActivity;
import com.ralveza.caiwoapp.fujinderen.fragment.ParticipationRecordFragment;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeJuHuiActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.WoDeJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.BaoMingZheDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupRequest;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.text;

/** Meetups (聚点): publish one, join one, the records, the owner's meetup with its sign-ups, opened and closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeetupTest {
    /**
     * The server lives for one test; its store holds the rows the assertions read, and its
     * listener is handed to every request built here.
     */
    private NearbyServer net;
    /**
     * The host's user row, kept so signIn can switch back to him after another user has acted.
     */
    private Map<String, Object> host;

    @Before
    public void setUp() throws Exception {
        net = new NearbyServer().start();
        host = net.user("老王", "13800000011");
        net.signIn(host);
        // what the location listener keeps of the fix
        MyApplication.latitude = "34.7466";
        MyApplication.longitude = "113.6253";
        MyApplication.locationAddress = "金水区CBD";
    }

    @After
    public void tearDown() {
        net.stop();
    }

    @Test
    public void theFormPublishesAMeetupAtTheCurrentPlaceAndAnEmptyIntroIsRefused() {
        final CreateJuDianActivity form = Robolectric.buildActivity(CreateJuDianActivity.class, new Intent()).setup().get();
        assertEquals("金水区CBD", ((TextView) form.findViewById(R.id.fabujudian_wodeweizhi)).getText().toString());
        // With the intro empty, the submit is refused with a toast before any request, so no
        // gathering row exists yet.
        form.findViewById(R.id.quedingfabujuding).performClick();
        assertEquals("请填写聚点介绍", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.fabujudian_juhuijieshao)).setText("房产同行交流");
        ((TextView) UserSession.reachable(form.findViewById(R.id.fabujuhui_kaishishijian))).setText("2030-05-01 14:00"); // its picker shows its prompt
        ((TextView) form.findViewById(R.id.fabujuhui_jieshushijian)).setText("2030-05-01 17:00");
        ((EditText) form.findViewById(R.id.fabujudian_juhuirenshu)).setText("8");
        // The form finishes only after a successful publish, so waiting on isFinishing waits for
        // the server's reply.
        form.findViewById(R.id.quedingfabujuding).performClick();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });

        // Exactly one gathering row also shows that the earlier refused submit sent nothing.
        List<Map<String, Object>> held = net.server.store.where("nearby", "kind", "gathering");
        assertEquals(1, held.size());
        assertEquals("房产同行交流", held.get(0).get("description"));
        assertEquals("金水区CBD", held.get(0).get("location"));
        assertEquals("34.7466", held.get(0).get("lat"));
        assertEquals("13800000011", held.get(0).get("mobile"));
        // Both ids pass through Store.text before comparing, so the check does not depend on how
        // each map holds its id.
        assertEquals(text(host.get("id")), text(held.get(0).get("user_id")));
    }

    @Test
    public void theOwnerSeesWhoSignedUpAndClosesTheMeetup() {
        // Five is the member count; the returned unid names this meetup on every screen below.
        final String unid = meetup("周末聚会", "5");

        // The sign-up is sent as a second user, and the host then signs back in because the owner
        // screens load the signed-in user's meetups.
        net.signIn(net.user("小李", "13800000022"));
        LandSignupRequest signUp = new LandSignupRequest(net.listener, "s");
        signUp.setParentUnid(unid);
        signUp.setBusiness("二手房");
        signUp.setMobile("13800000022");
        net.send(signUp);
        net.signIn(host);

        // The owner screen loads by its id extra; the header count of 1 and the single adapter row
        // both come from the one sign-up.
        final WodeJuHuiActivity2 mine = Robolectric.buildActivity(WodeJuHuiActivity2.class,
                new Intent().putExtra("id", unid)).setup().get();
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.wodejuhui_listview)).getRefreshableView();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals("周末聚会", ((TextView) mine.findViewById(R.id.adapter_fujinjudian_jieshao)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.adapter_wodejuhui_jirenzhaowo)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // A child beyond the header views means the sign-up row has been laid out, so its bottom
        // can be compared with the list height.
        NearbyServer.until(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(UserSession.reachable(list.getChildAt(list.getHeaderViewsCount())).getBottom() <= list.getHeight()); // the list shows the sign-up's whole row
        // getView with a null convert view builds a fresh row for adapter position 0, separate
        // from the row on screen.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.wodejuhui_ming);
        assertEquals("小李", name.getText().toString());

        // The sign-up's push (type 1002) opens my meetup over the running main screen, where his row opens his detail.
        WoDeJuHuiActivity meetup = Robolectric.buildActivity(WoDeJuHuiActivity.class, NearbyServer.push("1002", unid)).setup().get();
        final ListView applicants = ((PullToRefreshListView) meetup.findViewById(R.id.wodejuhui_listview)).getRefreshableView();
        NearbyServer.until(() -> applicants.getChildCount() > applicants.getHeaderViewsCount());
        View row = UserSession.reachable(applicants.getChildAt(applicants.getHeaderViewsCount()));
        assertTrue(row.getBottom() <= applicants.getHeight()); // the list shows the sign-up's whole row
        assertTrue(UserSession.words(row).contains("小李"));
        // The header count is the flat position of the first data row, so the click lands on the
        // sign-up and not on a header.
        applicants.performItemClick(row, applicants.getHeaderViewsCount(), 0);
        Intent his = shadowOf(meetup).getNextStartedActivity();
        assertEquals(BaoMingZheDetailActivity.class.getName(), his.getComponent().getClassName());
        assertEquals("13800000022", his.getStringExtra("shoujihao"));
        // Built from the started intent, the detail screen receives the phone extra checked above.
        final BaoMingZheDetailActivity applicant = Robolectric.buildActivity(BaoMingZheDetailActivity.class, his).setup().get();
        assertEquals("星桥", UserSession.words(UserSession.reachable(applicant.findViewById(R.id.baomingzhe_detail_laiyuan)))); // he signed up in the app
        UserSession.reachable(applicant.findViewById(R.id.baomingzhe_detail_qudaoxiangqing)).performClick(); // 渠道详情, he being no friend yet
        // The channel-detail click starts the friend request only after a reply, so the wait peeks
        // without consuming the intent taken next.
        NearbyServer.until(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        Intent request = shadowOf(applicant).getNextStartedActivity();
        assertEquals(InitiateValidationActivity.class.getName(), request.getComponent().getClassName());
        // The request targets the signed-up user's IM identity rather than his phone number.
        assertEquals("im-小李", request.getStringExtra("customer_id"));

        // Tapping the opened icon on the owner screen closes the meetup; the wait polls the stored
        // is_open until it reads 0.
        UserSession.reachable(mine.findViewById(R.id.adapter_eodejuhui_yikaiqi_image)).performClick();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(text(net.server.store.first("nearby", "id", unid).get("is_open")));
            }
        });
        // Closing changes only is_open, and the description stays as published.
        assertTrue(net.server.store.first("nearby", "id", unid).get("description").equals("周末聚会"));
        TIMManager.getInstance().logout(null); // signed out of IM, 渠道详情's check fails: it is sent once more, then left
        applicant.findViewById(R.id.baomingzhe_detail_qudaoxiangqing).performClick();
        assertTrue(UserSession.rests());
    }

    @Test
    public void aPeerJoinsAMeetupFromItsPageAndFindsItInHisRecords() {
        // Published as the host, who is still signed in when his own meetup page opens.
        final String unid = meetup("周末聚会", "5");
        // The host shares it to the community feed from his meetup's page; its card there opens it for a peer.
        WodeJuHuiActivity2 mine = Robolectric.buildActivity(WodeJuHuiActivity2.class, new Intent().putExtra("id", unid)).setup().get();
        // The header's right text starts sharing, the dialog's OK confirms it, and the wait ends
        // when a school_posts row carries nearby_land.
        mine.findViewById(R.id.view_header_rightTx).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        NearbyServer.until(() -> !net.server.store.find("school_posts", r -> r.get("nearby_land") != null).isEmpty());
        View mineCard = NearbyServer.myPostCard(R.id.fenxiangjudian_layout_view); // it stands in his own posts too
        assertTrue(UserSession.words(mineCard).contains("介绍: 周末聚会"));
        mineCard.performClick();
        // The card's context is an activity, so its next started intent shows where the host's own
        // card leads.
        assertEquals(JuDianActivity2.class.getName(), shadowOf((android.app.Activity) mineCard.getContext()).getNextStartedActivity().getComponent().getClassName());
        // From here the peer acts: a bare FragmentActivity hosts the feed card that
        // NearbyServer.feedCard builds.
        net.signIn(net.user("小李", "13800000022"));
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        View card = NearbyServer.feedCard(host, R.id.fenxiangjudian_layout_view);
        assertTrue(UserSession.words(card).contains("介绍: 周末聚会")); // the card a user taps holds the meetup it shares
        card.performClick();
        // The meetup page is built from the card's intent, and its intro text appears only once
        // the page's load returns.
        TongHangJuHuiActivity page = Robolectric.buildActivity(TongHangJuHuiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView intro = page.findViewById(R.id.tonghangjuhui_canjiajuhui_jieshao);
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "周末聚会".equals(intro.getText().toString());
            }
        });
        ((EditText) page.findViewById(R.id.tonghangjuhui_zhuyingyewu)).setText("二手房");
        ((EditText) page.findViewById(R.id.tonghangjuhui_canjiajuhui_lianxifangshi)).setText("13800000022");
        ((EditText) page.findViewById(R.id.tonghangjuhui_canjiajuhui_beizhu)).setText("准时到");
        final TextView join = page.findViewById(R.id.tonghangjuhui_canjiajuhui_state);
        // The join control becomes disabled once the sign-up is accepted, which the wait uses as
        // the sign that the join finished.
        UserSession.reachable(join).performClick();
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !join.isEnabled();
            }
        });
        // The first signup row belongs to this join, since no other sign-up is sent in this test.
        Map<String, Object> signUp = net.server.store.where("nearby", "kind", "signup").get(0);
        assertEquals(unid, text(signUp.get("parent_unid")));
        assertEquals("准时到", signUp.get("note"));

        // Type 1 opens the records screen, and its participation fragment may not have a view yet.
        // The wait therefore searches the fragment manager on every try and stores the list in a
        // one-element array the callable can assign.
        final MyZuJiActivity records = Robolectric.buildActivity(MyZuJiActivity.class, new Intent().putExtra("type", "1")).setup().get();
        final ListView[] list = new ListView[1];
        NearbyServer.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = null;
                for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ParticipationRecordFragment) root = f.getView();
                }
                if (root == null) return false;
                list[0] = ((PullToRefreshListView) root.findViewById(R.id.fragment_canhuijilu_refreshListview)).getRefreshableView();
                return list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
            }
        });
        assertEquals("周末聚会", ((CanHuiJiLuBean.DataBeanX.DataBean) list[0].getAdapter().getItem(0)).getDescription());
    }

    /** The older meetup page opens before the main screen has a fix, without its map then, and signs a peer up. */
    @Test
    public void theOlderMeetupPageOpensBeforeTheMainScreensFixAndSignsUp() {
        final String unid = meetup("周末聚会", "5");
        net.signIn(net.user("小李", "13800000022"));
        // The main screen is built with no location yet, the state this older page must open in.
        NearbyServer.mainScreen(); // no fix yet
        final TaDeJuHuiActivity page = Robolectric.buildActivity(TaDeJuHuiActivity.class, new Intent().putExtra("unId", unid)
                .putExtra("lat", "34.76").putExtra("lng", "113.72").putExtra("juli", "8.1公里")).setup().get();
        // The first click opens the sign-up panel and the second confirms it; the wait ends when a
        // signup row appears.
        page.findViewById(R.id.tadeweizhi_yueta).performClick();
        page.findViewById(R.id.view_baomingcanjia_queding).performClick();
        NearbyServer.until(() -> !net.server.store.where("nearby", "kind", "signup").isEmpty());
        assertEquals(unid, text(net.server.store.where("nearby", "kind", "signup").get(0).get("parent_unid")));
    }

    /** My meetups load their next page again when a first try fails (the server is gone for a moment), and it is not skipped. */
    @Test
    public void aFailedNextPageOfMyMeetupsIsLoadedAgainOnTheNextScroll() throws Exception {
        // Twenty-one meetups give a first page of 20 and a second page of one, so a count of 21
        // proves the second page loaded.
        for (int i = 1; i <= 21; i++) meetup("聚会" + i, "5");
        JuDianActivity2 mine = Robolectric.buildActivity(JuDianActivity2.class, new Intent().putExtra("type", "0")).setup().get();
        View root = null;
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ralveza.caiwoapp.fujinderen.fragment.NearbyGatheringFragment) root = f.getView();
        }
        final PullToRefreshListView pull = root.findViewById(R.id.fragment_yueguota_refreshListview);
        final ListView list = pull.getRefreshableView();
        NearbyServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // The regex keeps the digits between the last colon and the trailing slash, so a base URL
        // ending ":8080/" gives 8080, letting the server restart on the same port.
        String port = net.server.baseUrl().replaceAll(".*:(\\d+)/$", "$1");
        net.server.stop();
        // With the server down, scrolling to the end starts a load that fails; the wait ends when
        // the pull view stops loading.
        toEnd(pull, list);
        NearbyServer.until(() -> !pull.isPullLoading()); // the page's request failed
        net.server.start(Integer.parseInt(port));
        // The second scroll must start the same page again, so a failed load must not count as
        // fetched; the count then reaches 21 and the list stays visible.
        toEnd(pull, list);
        NearbyServer.until(() -> list.getAdapter().getCount() == 21);
        assertEquals(View.VISIBLE, pull.getVisibility());
    }

    /** Scrolls the list to its end, its last row's bottom at the list's, as a user's fling leaves it. */
    private static void toEnd(PullToRefreshListView pull, final ListView list) {
        // setSelection brings the last row on screen but not necessarily flush with the bottom, so
        // its height is read once it is laid out.
        list.setSelection(list.getCount() - 1);
        NearbyServer.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        final View last = list.getChildAt(list.getChildCount() - 1);
        // Placing the last row at list height minus row height puts its bottom on the list's
        // bottom, the position the pull view treats as the end.
        list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - last.getHeight());
        NearbyServer.until(() -> list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // The idle scroll state is delivered directly, as a fling would end; isPullLoading must
        // then be true, proving the list counted as at its end.
        pull.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(pull.isPullLoading());
    }

    /** The host publishes an open meetup and it is returned by unid. */
    private String meetup(String description, String members) {
        // The request is sent through the server's listener as the signed-in user, who is the host
        // unless a test signed someone else in.
        LandPublishRequest publish = new LandPublishRequest(net.listener, "p");
        publish.setDescription(description);
        publish.setLocation("郑东新区");
        publish.setLat("34.76");
        publish.setLng("113.72");
        publish.setMobile("13800000011");
        publish.setStartTime("2030-05-02 10:00");
        publish.setEndTime("2030-05-02 12:00");
        publish.setMemberCount(members);
        net.send(publish);
        // Returns the first gathering row's id, so the result names the first meetup published in
        // a test; further calls return that same id.
        return text(net.server.store.where("nearby", "kind", "gathering").get(0).get("id"));
    }
}
