/*
 * Robolectric tests for the school and community screens, each run against a new AppServer whose
 * address goes into the app.server system property. startServer seeds one user, 甲, with the token
 * t-a and stores that token and id through SpUtils, so the screens act as 甲; several tests also
 * store IM credentials before building MainNewActivity. Posts enter school_posts through addPost,
 * and screens are built with Robolectric from intents that earlier clicks started. Outcomes are
 * checked both on screen and in the server's store. until drives the main looper while polling,
 * and rows, tick, feed and fromCommunityTab read or reach the list screens.
 */
package com.ralveza.caiwoapp.xuetang;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiSearchPageActivity;
import com.ralveza.caiwoapp.xuetang.activity.JuBaoActivity;
import com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.activity.TouSuActivity;
import com.ralveza.caiwoapp.xuetang.activity.XueTangGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** The school and community jobs started from their screens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SchoolScreensTest {
    /**
     * Started before each test and stopped after it; the posts, likes, comments and keywords the
     * tests check live in its store.
     */
    private AppServer server;
    /**
     * The signed-in user's row; its id owns every post that addPost makes.
     */
    private Map<String, Object> me;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // The string start() returns becomes the app.server property, set before any screen below
        // is built.
        System.setProperty("app.server", server.start());
        me = server.store.add("users", null, map("nickname", "甲", "user_name", "甲", "identifier", "im-甲", "mobile", "13800000001"));
        // The token row ties t-a to 甲's id, matching the token stored in SpUtils next.
        server.store.add("tokens", null, map("token", "t-a", "user_id", me.get("id")));
        SpUtils.getInstance(MyApplication.getInstance()).putToken("t-a");
        // The id the store assigned to 甲, stored as a string.
        SpUtils.getInstance(MyApplication.getInstance()).putUserId(String.valueOf(me.get("id")));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property also removes the port-1 address that the failing-upload test sets.
        System.clearProperty("app.server");
    }

    /** The community tab shows its three pages and, on the industry page, publish opens CreateGongHaiActivity. */
    @Test
    public void theCommunityTabShowsItsPagesAndPublishOpensTheEditor() throws Exception {
        // The tab is added by hand to a built MainNewActivity instead of being reached through the
        // bottom bar.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup().get();
        com.ralveza.caiwoapp.home.fragment.CommunityTabFragment tab = new com.ralveza.caiwoapp.home.fragment.CommunityTabFragment();
        // commitNow attaches the fragment at once, so getView below is not null; idle then runs
        // what its creation posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = tab.getView().findViewById(R.id.fragment_gonghai_viewpager);
        // The pager holds three pages; page 0's title is 行业.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("行业", pager.getAdapter().getPageTitle(0).toString());
        tab.getView().findViewById(R.id.gonghai_fabu).performClick();
        // getNextStartedActivity also removes the intent from the host's queue.
        assertEquals(com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The workbench's distance ranking opens the community tab on its 附近同行 page: publish there opens that page's editor. */
    @Test
    public void theCommunityTabOpenedOnNearbyPeersPublishesThere() throws Exception {
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("im-甲");
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword("sig-甲");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.selectDiscoveryTabWithTonghang();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        UserSession.reachable(main.findViewById(R.id.gonghai_fabu)).performClick();
        // On this page, publish starts CreateMyAddressActivity rather than CreateGongHaiActivity.
        assertEquals(com.ralveza.caiwoapp.fujinderen.activity.CreateMyAddressActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The community tab's industry page lists the public posts the server holds, filters them by type from the tab's filter,
     *  likes one and shares it as a picture of its card. */
    @Test
    public void theFeedShowsThePublicPostsAndSharesOne() throws Exception {
        // The scope 5 post is the one expected in the feed; the scope 1 post must stay out, which
        // the row count below checks.
        Map<String, Object> post = addPost("找合作伙伴", "5");
        addPost("只给自己看", "1");
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("im-甲"); // the IM sign-in the main screen checks
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword("sig-甲");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The discovery radio button brings up the community tab.
        main.findViewById(R.id.rb_home_discovery).performClick();
        // A one-slot array, because the lambda cannot assign a local; the loop keeps the last
        // GongHaiFragment that has a view.
        final GongHaiFragment[] shown = new GongHaiFragment[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GongHaiFragment && f.getView() != null) shown[0] = (GongHaiFragment) f;
            return shown[0] != null;
        });
        final View page = shown[0].getView(); // the industry page, the tab's first
        // The pull-to-refresh wrapper holds the ListView that carries the headers, footers and
        // rows.
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        // The child count includes header views, so more children than headers means at least one
        // row is laid out.
        until(() -> list.getChildCount() > list.getHeaderViewsCount()); // a row on screen
        // The item count minus headers and footers is 1: only the scope 5 post.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the tab's filter: the type 法拍房 leaves the post out, 重置 brings it back
        View filter = main.findViewById(R.id.chuangjian_xuetang_shaixun_icon);
        UserSession.reachable(filter).performClick();
        android.widget.GridView types = page.findViewById(R.id.gonghai_leixing_listView);
        // Idles so the type grid lays out its children before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that child 3 is 法拍房 before picking it, so a reordered grid fails here rather than
        // at the filter.
        assertEquals("法拍房", UserSession.words(types.getChildAt(3)));
        types.performItemClick(UserSession.reachable(types.getChildAt(3)), 3, 3);
        UserSession.reachable(page.findViewById(R.id.gonghai_queding)).performClick();
        // The filtered result hides the list view.
        until(() -> !list.isShown());
        UserSession.reachable(filter).performClick();
        UserSession.reachable(page.findViewById(R.id.gonghai_chongzhi)).performClick(); // 重置 reloads the list too
        // Waits for the list to come back and lay out a row again.
        until(() -> list.isShown() && list.getChildCount() > list.getHeaderViewsCount());
        UserSession.reachable(page.findViewById(R.id.gonghai_queding)).performClick();
        // Captured now, since any later dialog would replace the latest one.
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing()); // 确定's reload is in: a later one would bring back the count before the like
        // The first row after the headers, read after the reload so it holds fresh data.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("找合作伙伴", UserSession.words(row.findViewById(R.id.shouye_quanzi_content)));
        View like = UserSession.reachable(row.findViewById(R.id.shouye_quanzi_qiangshouzan_layout));
        // A post with no likes shows 抢首赞 in place of a count.
        assertEquals("抢首赞", UserSession.words(like));
        like.performClick();
        // Reads the row afresh from the list on each poll rather than reusing row, until its like
        // count reads 1.
        until(() -> "1".equals(((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.shouye_quanzi_dianzanshu)).getText().toString()));
        // The stored like names the post's id in school_likes.
        assertNotNull(server.store.first("school_likes", "school_id", post.get("id"))); // the first like's reward popup came before the share's
        UserSession.reachable(row.findViewById(R.id.shouye_quanzi_fenxiang_layout)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the card is captured after 800 ms
        // The share card sits in the page layout and holds the shared post's text.
        View card = page.findViewById(R.id.gonghaifenxiang_relayout); // the picture shared
        assertEquals("找合作伙伴", ((TextView) card.findViewById(R.id.shouye_quanzi_content_fenxiang)).getText().toString());
        // The saved picture has the card's height, so the whole card was drawn into it.
        assertEquals(card.getHeight(), UserSession.savedSharePicture().getHeight());
    }

    /** The 好友 page (HighSeasFragment, in the school's community screen) lists a friend's post in a row with room, its text in the row's content. */
    @Test
    public void theFriendsPageListsAFriendsPost() throws Exception {
        // A second user, 乙, who becomes 甲's friend through the friends row next.
        Map<String, Object> friend = server.store.add("users", null, map("nickname", "乙", "user_name", "乙", "identifier", "im-乙", "mobile", "13800000002"));
        server.store.add("friends", null, map("user_id", me.get("id"), "friend_id", friend.get("id")));
        // addPost files the post under 甲 with scope 6, and the user_id on the returned map is then
        // switched to 乙's.
        addPost("好友可见", "6").put("user_id", friend.get("id"));
        // the school's community entry (CwSchoolActivity's folder of type -1) opens it
        final XueTangGongHaiActivity school = Robolectric.buildActivity(XueTangGongHaiActivity.class).setup().get();
        // The same one-slot pattern as in the feed test, here for HighSeasFragment.
        final HighSeasFragment[] shown = new HighSeasFragment[1];
        until(() -> {
            for (Fragment f : school.getSupportFragmentManager().getFragments()) if (f instanceof HighSeasFragment && f.getView() != null) shown[0] = (HighSeasFragment) f;
            return shown[0] != null;
        });
        final ListView list = ((PullToRefreshListView) shown[0].getView().findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        until(() -> list.getChildCount() > list.getHeaderViewsCount()); // a row on screen: the list has room
        View row = list.getChildAt(list.getHeaderViewsCount());
        // Only the friend's post exists, so the first row must show its title.
        assertEquals("好友可见", UserSession.words(UserSession.reachable(row.findViewById(R.id.shouye_quanzi_content))));
    }

    /** A reader's post detail has no delete strip; on his own post the owner's strip reads 删除 and deletes it after asking. */
    @Test
    public void theOwnerDeletesHisPostFromItsDetail() throws Exception {
        Map<String, Object> other = server.store.add("users", null, map("nickname", "乙", "user_name", "乙", "identifier", "im-乙", "mobile", "13800000002"));
        Map<String, Object> theirs = addPost("出租写字楼", "5");
        // The post becomes 乙's, so 甲 opens it as a reader.
        theirs.put("user_id", other.get("id"));
        final GongHaiDetailActivity reader = Robolectric.buildActivity(GongHaiDetailActivity.class,
                new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class).putExtra("idStr", String.valueOf(theirs.get("id")))).setup().get();
        until(() -> com.ralveza.caiwoapp.housechange.HouseJobsTest.textShown(reader.getWindow().getDecorView(), "出租写字楼"));
        // isShown is false when the strip or any of its parents is not visible.
        assertEquals(false, reader.findViewById(R.id.shouye_quanzi_shanchu_layout).isShown());
        // A post left under 甲's id, for the owner's view.
        Map<String, Object> mine = addPost("求购资产包", "5");
        final GongHaiDetailActivity owner = Robolectric.buildActivity(GongHaiDetailActivity.class,
                new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class).putExtra("idStr", String.valueOf(mine.get("id")))).setup().get();
        // Waits until the owner's strip becomes visible.
        until(() -> owner.findViewById(R.id.shouye_quanzi_shanchu_layout).isShown());
        View delete = UserSession.reachable(owner.findViewById(R.id.shouye_quanzi_shanchu_layout));
        assertEquals("删除", UserSession.words(delete));
        delete.performClick();
        // The confirmation is the latest dialog shown; ok_Btn confirms it.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该公海吗?", ((TextView) ask.findViewById(R.id.tv_operator_content)).getText().toString());
        ask.findViewById(R.id.ok_Btn).performClick();
        // The post must be removed from the store, not just hidden.
        until(() -> server.store.first("school_posts", "title", "求购资产包") == null);
    }

    /**
     * Every post belongs to 甲, with type 1, status 1, labels 1 and 5, city 110100 and no images or
     * voice; scope is the only choice per call. The title is spliced into the content JSON as it
     * is, so it must hold no quote or backslash. Tests set user_id or img on the returned map
     * after the add.
     */
    private Map<String, Object> addPost(String title, String scope) {
        return server.store.add("school_posts", null, map("user_id", me.get("id"), "type", "1", "status", "1", "scope", scope,
                "title", title, "content", "{\"title\":\"" + title + "\"}", "school_label_1", "1", "school_label_2", "5", "city_id", "110100",
                "img", new java.util.ArrayList<>(), "voice", new java.util.ArrayList<>()));
    }

    /** The post detail opened as a push opens it shows the post, and a comment sent from it is stored. */
    @Test
    public void thePostDetailShowsThePostAndStoresAComment() throws Exception {
        // The same fields that addPost writes, spelled out in full.
        Map<String, Object> post = server.store.add("school_posts", null, map("user_id", me.get("id"), "type", "1", "status", "1", "scope", "5",
                "title", "求购资产包", "content", "{\"title\":\"求购资产包\"}", "school_label_1", "1", "school_label_2", "5", "city_id", "110100",
                "img", new java.util.ArrayList<>(), "voice", new java.util.ArrayList<>()));
        Intent intent = new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class);
        intent.putExtra("idStr", String.valueOf(post.get("id")));
        GongHaiDetailActivity screen = Robolectric.buildActivity(GongHaiDetailActivity.class, intent).setup().get();
        // contentText is private, so it is read by reflection; getDeclaredField sees only
        // GongHaiDetailActivity's own fields.
        java.lang.reflect.Field field = GongHaiDetailActivity.class.getDeclaredField("contentText");
        field.setAccessible(true);
        TextView content = (TextView) field.get(screen);
        // Up to 250 rounds of 20 ms, about 5 s, until the post's text arrives.
        for (int i = 0; i < 250 && content.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The field must be the view with id shouye_quanzi_content, not another TextView.
        assertEquals(R.id.shouye_quanzi_content, content.getId());
        assertEquals("求购资产包", content.getText().toString());
        ((EditText) screen.findViewById(R.id.gonghaixiangqing_chat_editextview)).setText("感兴趣");
        // Sends the comment typed into the chat field.
        screen.findViewById(R.id.gonghaixiangqing_chat_sendTextview).performClick();
        Map<String, Object> comment = null;
        // Polls the store up to 250 times, idling the looper between checks, until the comment row
        // appears.
        for (int i = 0; i < 250 && comment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            comment = server.store.first("school_comments", "content", "感兴趣");
        }
        assertNotNull(comment);
    }

    /** The industry feed opened offline after a load shows the posts it last loaded. */
    @Test
    public void theFeedOpenedOfflineShowsThePostsLastLoaded() throws Exception {
        // One public post for the online load to fetch.
        addPost("找合作伙伴", "5");
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("im-甲");
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword("sig-甲");
        // The first main screen loads the feed with the network up.
        MainNewActivity online = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        online.findViewById(R.id.rb_home_discovery).performClick();
        final ListView loaded = feed(online);
        until(() -> loaded.getChildCount() > loaded.getHeaderViewsCount());
        MainNewActivity offline = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // With no active network info, the second screen sees no connection.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.rb_home_discovery).performClick();
        final ListView cached = feed(offline);
        until(() -> cached.getChildCount() > cached.getHeaderViewsCount());
        // The row must still show the post that the online screen loaded.
        assertEquals("找合作伙伴", UserSession.words(cached.getChildAt(cached.getHeaderViewsCount()).findViewById(R.id.shouye_quanzi_content)));
    }

    /** The industry page's list, once the community tab of this main screen shows it. */
    private static ListView feed(final MainNewActivity main) throws Exception {
        // The same one-slot array as in the feed test, filled by the lambda.
        final GongHaiFragment[] shown = new GongHaiFragment[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GongHaiFragment && f.getView() != null) shown[0] = (GongHaiFragment) f;
            return shown[0] != null;
        });
        // Returns the inner ListView of the page's pull-to-refresh list.
        return ((PullToRefreshListView) shown[0].getView().findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
    }

    /** In my posts' search, a post's pictures show again when its row comes after a search that listed a post without any. */
    @Test
    public void aSearchedPostShowsItsPicturesAfterAPostWithout() throws Exception {
        // Only this post has a picture: one image path in img.
        addPost("出售法拍资产包", "5").put("img", new java.util.ArrayList<>(java.util.Collections.singletonList("uploads/a.jpg")));
        addPost("求租商铺", "5");
        // My posts open through the avatar button on the community tab.
        MyGongHaiActivity mine = Robolectric.buildActivity(MyGongHaiActivity.class, fromCommunityTab(R.id.gonghai_wodetouxiang)).setup().get();
        mine.findViewById(R.id.view_header_right_two_Img).performClick(); // search
        // The search screen is built from the intent that the search icon started.
        android.app.Activity search = Robolectric.buildActivity(com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangSearchActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        // 资产包 lists the post with a picture and 商铺 the one without, so the last 资产包 search shows
        // the picture post right after a search whose row had none.
        for (String word : new String[]{"资产包", "商铺", "资产包"}) {
            ((EditText) search.findViewById(R.id.gonghai_search_ed)).setText(word);
            UserSession.reachable(search.findViewById(R.id.gonghai_search_img)).performClick();
            // Waits for the first row to contain the searched word, so each round sees its own
            // result and not the previous one.
            until(() -> list.getChildCount() > list.getHeaderViewsCount()
                    && UserSession.words(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.shouye_quanzi_content)).contains(word));
        }
        // That row's image grid must be VISIBLE again.
        assertEquals(View.VISIBLE, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.multiImagView).getVisibility());
    }

    /** The report form a post's detail opens asks for storage when 选择图片 is tapped; once it is granted the picker opens. */
    @Test
    public void theReportFormAsksForStorageBeforeItsPicker() throws Exception {
        Map<String, Object> other = server.store.add("users", null, map("nickname", "乙", "user_name", "乙", "identifier", "im-乙", "mobile", "13800000002"));
        Map<String, Object> post = addPost("出租写字楼", "5");
        post.put("user_id", other.get("id")); // the report icon shows on others' posts
        // External storage is reported as mounted for the report form.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final GongHaiDetailActivity detail = Robolectric.buildActivity(GongHaiDetailActivity.class,
                new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class).putExtra("idStr", String.valueOf(post.get("id")))).setup().get();
        until(() -> com.ralveza.caiwoapp.housechange.HouseJobsTest.textShown(detail.getWindow().getDecorView(), "出租写字楼"));
        // The report icon starts JuBaoActivity, which is built from that intent.
        UserSession.reachable(detail.findViewById(R.id.gonghaixiangqing_jubao)).performClick();
        JuBaoActivity report = Robolectric.buildActivity(JuBaoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View select = UserSession.reachable(report.findViewById(R.id.dingdan_tousu_imageviewselect));
        select.performClick();
        // The permissions that the first tap requested; no picker has started yet.
        String[] asked = shadowOf(report).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        shadowOf(MyApplication.getInstance()).grantPermissions(asked); // as the user allows it
        // The second tap, with the permissions granted, starts the picker for a result.
        select.performClick();
        assertEquals(imagepicture.activity.ImagePickerActivity.class.getName(),
                shadowOf(report).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A complaint whose picture upload reaches no server closes its loading and says so. */
    @Test
    public void aComplaintWhoseUploadFailsClosesItsLoadingAndSaysSo() throws Exception {
        TouSuActivity form = complaintWithPicture();
        Thread.sleep(500); // the picture is compressed off the main thread
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.dingdan_tousu_neirong)).setText("虚假房源");
        System.setProperty("app.server", "http://127.0.0.1:1/"); // no server answers there
        // Submitting shows a loading dialog and starts the upload to the address that cannot be
        // reached.
        UserSession.reachable(form.findViewById(R.id.dingdan_tousu_submit)).performClick();
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog must close on failure too.
        until(() -> !loading.isShowing());
        // The failure toast reads 网络连接异常.
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
    }

    /** A complaint sent before its picked picture is compressed asks the user to wait. */
    @Test
    public void aComplaintSentBeforeItsPictureIsReadyAsksToWait() throws Exception {
        TouSuActivity form = complaintWithPicture();
        form.findViewById(R.id.dingdan_tousu_submit).performClick(); // the compressed picture has not come back to the main thread
        assertEquals("图片处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** A complaint form, storage allowed, with a picture picked in the picker its 选择图片 opens (its compression under way). */
    private static TouSuActivity complaintWithPicture() throws Exception {
        // Both storage permissions are granted up front, so the first tap opens the picker without
        // asking.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Built with order_id 1 in its intent.
        TouSuActivity form = Robolectric.buildActivity(TouSuActivity.class, new Intent().putExtra("order_id", "1")).setup().get();
        UserSession.reachable(form.findViewById(R.id.dingdan_tousu_imageviewselect)).performClick();
        // Answers the picker's intent with proof.jpg, which starts the compression that the two
        // complaint tests wait on or run ahead of.
        UserSession.pick(form, shadowOf(form).getNextStartedActivityForResult().intent, UserSession.picture("proof.jpg"));
        return form;
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms sleep give about 10 s, plus the idle time; idling comes before each
        // check, so work posted to the main looper is done when the condition is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // Reached only when the condition never held.
        throw new AssertionError("timed out waiting for the app");
    }

    /** The screen a header action of the community tab (industry page) opens. */
    private Intent fromCommunityTab(int action) {
        // the IM account, as after a login: without it the main screen logs out
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("im-甲");
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword("sig-甲");
        // A new MainNewActivity on each call, with the tab added by hand as in the first test.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup().get();
        com.ralveza.caiwoapp.home.fragment.CommunityTabFragment tab = new com.ralveza.caiwoapp.home.fragment.CommunityTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(action).performClick();
        // The intent the click started, popped from the host's queue; null if the click started
        // nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The rows a pull-to-refresh list shows, headers and footers left out. */
    private static int rows(android.view.View pullList) {
        android.widget.ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) pullList).getRefreshableView();
        android.widget.ListAdapter a = list.getAdapter();
        // A HeaderViewListAdapter counts headers and footers, while its wrapped adapter counts
        // data rows only: with one header and two posts, 3 becomes 2.
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        // 0 while the list has no adapter yet, so waits can poll before the first load.
        return a == null ? 0 : a.getCount();
    }

    /** A post written in the editor the community tab opens is published to the public feed. */
    @Test
    public void aPostWrittenInTheEditorIsPublished() throws Exception {
        // The editor is built from the intent of the community tab's publish button.
        CreateGongHaiActivity editor = Robolectric.buildActivity(CreateGongHaiActivity.class, fromCommunityTab(R.id.gonghai_fabu)).setup().get();
        ((EditText) editor.findViewById(R.id.activity_writing_cass_chanpinxiangqing)).setText("出售法拍资产包");
        editor.findViewById(R.id.shangchuan_chanpin).performClick();
        // Uploading without the convention ticked is refused with this toast.
        assertEquals("请阅读并同意公海公约", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.gonghaigongyue_icon).performClick();
        editor.findViewById(R.id.shangchuan_chanpin).performClick();
        // Waits until the editor is finishing after the upload.
        until(editor::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = server.store.first("school_posts", "title", "出售法拍资产包");
        assertEquals(me.get("id"), post.get("user_id"));
        // The post is stored with scope 5, the scope the feed tests use for public posts.
        assertEquals("5", post.get("scope"));
        assertEquals("1", post.get("status"));
    }

    /** A word searched from the community tab's search page lists the matching posts and is kept as history. */
    @Test
    public void aSearchListsTheMatchingPostsAndIsKept() throws Exception {
        addPost("出售法拍资产包", "5");
        addPost("求租商铺", "5");
        // The search page is opened from the tab's header search field.
        GongHaiSearchPageActivity search = Robolectric.buildActivity(GongHaiSearchPageActivity.class, fromCommunityTab(R.id.view_header_gonghaisousuoneirong)).setup().get();
        ((EditText) search.findViewById(R.id.gonghaipage_search_ed)).setText("法拍");
        search.findViewById(R.id.gonghaipage_search_img).performClick();
        // The search starts SchoolHighSeasActivity for the results instead of listing them itself.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SchoolHighSeasActivity.class.getName(), opened.getComponent().getClassName());
        SchoolHighSeasActivity results = Robolectric.buildActivity(SchoolHighSeasActivity.class, opened).setup().get();
        // Only one of the two posts contains 法拍.
        until(() -> rows(results.findViewById(R.id.actiivty_school_seas_listview)) == 1);
        final ListView list = ((PullToRefreshListView) results.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        until(() -> list.getChildCount() > list.getHeaderViewsCount()); // a row on screen: the list has room
        assertEquals("出售法拍资产包", UserSession.words(UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.shouye_quanzi_content))));
        // 甲's first keyword row holds the searched word.
        assertEquals("法拍", server.store.where("school_keywords", "user_id", me.get("id")).get(0).get("keywords"));
    }

    /** My posts, opened from the community tab's avatar, list all of mine and none of others'. */
    @Test
    public void myPostsListMineOnly() throws Exception {
        addPost("找合作伙伴", "5");
        addPost("只给自己看", "1");
        // Another user's post, which must stay out of my posts.
        Map<String, Object> other = server.store.add("users", null, map("nickname", "乙", "identifier", "im-乙"));
        server.store.add("school_posts", null, map("user_id", other.get("id"), "type", "1", "status", "1", "scope", "5",
                "title", "别人的", "content", "{\"title\":\"别人的\"}", "img", new java.util.ArrayList<>(), "voice", new java.util.ArrayList<>()));
        Intent opened = fromCommunityTab(R.id.gonghai_wodetouxiang);
        assertEquals(MyGongHaiActivity.class.getName(), opened.getComponent().getClassName());
        MyGongHaiActivity mine = Robolectric.buildActivity(MyGongHaiActivity.class, opened).setup().get();
        // Two rows: both of 甲's posts, the scope 1 one included; this list has its own id ending
        // in _text.
        until(() -> rows(mine.findViewById(R.id.actiivty_school_seas_listview_text)) == 2);
        UserSession.reachable(mine.findViewById(R.id.view_header_right_one_Img)).performClick(); // comments to me
        assertEquals(com.ralveza.caiwoapp.xuetang.activity.CommentActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.view_header_right_two_Img).performClick(); // search
        assertEquals(com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangSearchActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** A folder made in my school is stored and listed. */
    @Test
    public void aFolderIsCreatedInMySchool() throws Exception {
        // The type jiaocheng opens my school's folder list.
        CwSchoolActivity school = Robolectric.buildActivity(CwSchoolActivity.class, new Intent().putExtra("type", "jiaocheng")).setup().get();
        android.widget.ListView folders = school.findViewById(R.id.activity_memorandum_listview);
        until(() -> folders.getAdapter() != null);
        // The count is taken first, so the check below needs no fixed number of folders.
        final int before = folders.getAdapter().getCount();
        // The new-folder button opens a dialog whose name field gets 法拍.
        school.findViewById(R.id.activity_memorandum_xinjian).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_feidan_edt3)).setText("法拍");
        ShadowDialog.getLatestDialog().findViewById(R.id.feidan_ok_Btn).performClick();
        until(() -> folders.getAdapter().getCount() == before + 1);
        // The name typed as 法拍 is stored with 课程 appended.
        assertEquals("法拍课程", server.store.where("school_types", "user_id", me.get("id")).get(0).get("title"));
    }

    /** In a folder of my school, only the posts ticked in the current edit are deleted. */
    @Test
    public void onlyThePostsTickedInTheCurrentEditAreDeleted() throws Exception {
        addPost("求购资产包", "5");
        addPost("出租写字楼", "5");
        // The folder intent carries typeid 1 and the name 法拍课程.
        BusinessDevelopmentActivity folder = Robolectric.buildActivity(BusinessDevelopmentActivity.class,
                new Intent().putExtra("typeid", "1").putExtra("name", "法拍课程")).setup().get();
        final ListView list = ((PullToRefreshListView) folder.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        // getChildCount counts every laid-out child, so this waits for both rows on screen.
        until(() -> list.getChildCount() == 2);
        View edit = folder.findViewById(R.id.view_header_rightTx);
        edit.performClick(); // 编辑
        tick(list, "求购资产包");
        edit.performClick(); // 完成: the tick is dropped
        edit.performClick(); // 编辑
        tick(list, "出租写字楼");
        // Delete asks first, and ok_Btn confirms.
        folder.findViewById(R.id.chanpin_list_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        until(() -> server.store.first("school_posts", "title", "出租写字楼") == null);
        // The post ticked in the dropped edit must survive.
        assertNotNull(server.store.first("school_posts", "title", "求购资产包"));
    }

    /**
     * Looks only at rows laid out on screen, by their title view, and clicks the select box of the
     * first match; a title that is not on screen throws.
     */
    private static void tick(ListView list, String title) {
        // Idles so the rows reflect the latest change of edit mode.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.adapter_chanpin_title2)).getText().toString())) {
                UserSession.reachable(row.findViewById(R.id.adapter_select_chanpin_select)).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The school's search, opened from my school's header, stays up when 编辑 is tapped before any search. */
    @Test
    public void editTappedBeforeASearchLeavesTheSchoolSearchUp() throws Exception {
        CwSchoolActivity school = Robolectric.buildActivity(CwSchoolActivity.class, new Intent().putExtra("type", "jiaocheng")).setup().get();
        UserSession.reachable(school.findViewById(R.id.view_header_right_two_Img)).performClick();
        // The header search must start XueTangSouSuoActivity.
        Intent opened = shadowOf(school).getNextStartedActivity();
        assertEquals(com.ralveza.caiwoapp.xuetang.activity.XueTangSouSuoActivity.class.getName(), opened.getComponent().getClassName());
        android.app.Activity search = Robolectric.buildActivity(com.ralveza.caiwoapp.xuetang.activity.XueTangSouSuoActivity.class, opened).setup().get();
        // Taps the header's right text before any search has run.
        UserSession.reachable(search.findViewById(R.id.view_header_rightTx)).performClick();
        // The label must still read 编辑.
        assertEquals("编辑", ((TextView) search.findViewById(R.id.view_header_rightTx)).getText().toString());
    }

    /** A post of mine found by the school's search opens in the editor from its row's update button. */
    @Test
    public void aPostFoundByTheSchoolSearchOpensInTheEditor() throws Exception {
        // The only post, and its title contains 法拍.
        Map<String, Object> post = addPost("法拍课程第一课", "5");
        CwSchoolActivity school = Robolectric.buildActivity(CwSchoolActivity.class, new Intent().putExtra("type", "jiaocheng")).setup().get();
        UserSession.reachable(school.findViewById(R.id.view_header_right_two_Img)).performClick();
        android.app.Activity search = Robolectric.buildActivity(com.ralveza.caiwoapp.xuetang.activity.XueTangSouSuoActivity.class, shadowOf(school).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.chanpin_search_ed)).setText("法拍");
        UserSession.reachable(search.findViewById(R.id.chanpin_search_img)).performClick();
        // rows waits for one data row; the next wait is for that row to be laid out.
        until(() -> rows(search.findViewById(R.id.activity_chanpin_listview2)) == 1);
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        until(() -> list.getChildCount() > list.getHeaderViewsCount()); // a row on screen: the list has room
        UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.adapter_chanpin_update)).performClick();
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(CreateGongHaiActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the post's id as a string in idStr.
        assertEquals(String.valueOf(post.get("id")), edit.getStringExtra("idStr"));
    }

    /** The search my posts open lists the matching post when its search icon is tapped. */
    @Test
    public void theSearchIconOfMyPostsListsTheMatch() throws Exception {
        // Two of 甲's posts; only the second contains 法拍.
        addPost("找合作伙伴", "5");
        addPost("出售法拍资产包", "5");
        MyGongHaiActivity mine = Robolectric.buildActivity(MyGongHaiActivity.class, fromCommunityTab(R.id.gonghai_wodetouxiang)).setup().get();
        mine.findViewById(R.id.view_header_right_two_Img).performClick(); // search
        android.app.Activity search = Robolectric.buildActivity(com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangSearchActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.gonghai_search_ed)).setText("法拍");
        UserSession.reachable(search.findViewById(R.id.gonghai_search_img)).performClick();
        // One row once the search answers.
        until(() -> rows(search.findViewById(R.id.actiivty_school_seas_listview)) == 1);
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        until(() -> list.getChildCount() > list.getHeaderViewsCount()); // a row on screen: the list has room
        assertEquals("出售法拍资产包", UserSession.words(UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.shouye_quanzi_content))));
    }
}
