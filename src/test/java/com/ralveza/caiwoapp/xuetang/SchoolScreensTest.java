package com.ralveza.caiwoapp.xuetang;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** P14 jobs started from their screens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SchoolScreensTest {
    private AppServer server;
    private Map<String, Object> me;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        System.setProperty("app.server", server.start());
        me = server.store.add("users", null, map("nickname", "甲", "user_name", "甲", "identifier", "im-甲", "mobile", "13800000001"));
        server.store.add("tokens", null, map("token", "t-a", "user_id", me.get("id")));
        SpUtils.getInstance(MyApplication.getInstance()).putToken("t-a");
        SpUtils.getInstance(MyApplication.getInstance()).putUserId(String.valueOf(me.get("id")));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** J133: the community tab shows its three pages and, on the industry page, publish opens CreateGongHaiActivity. */
    @Test
    public void theCommunityTabShowsItsPagesAndPublishOpensTheEditor() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup().get();
        com.ralveza.caiwoapp.home.fragment.CommunityTabFragment tab = new com.ralveza.caiwoapp.home.fragment.CommunityTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = tab.getView().findViewById(R.id.fragment_gonghai_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("行业", pager.getAdapter().getPageTitle(0).toString());
        tab.getView().findViewById(R.id.gonghai_fabu).performClick();
        assertEquals(com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** J134: the industry feed page, as the community tab makes it, lists the public posts the server holds. */
    @Test
    public void theFeedShowsThePublicPosts() throws Exception {
        addPost("找合作伙伴", "5");
        addPost("只给自己看", "1");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment page = com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 250 && page.gongHaiList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        android.widget.ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView)
                page.getView().findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        assertEquals(1, adapter.getCount());
        TextView content = adapter.getView(0, null, list).findViewById(R.id.shouye_quanzi_content);
        assertEquals("找合作伙伴", content.getText().toString());
    }

    private Map<String, Object> addPost(String title, String scope) {
        return server.store.add("school_posts", null, map("user_id", me.get("id"), "type", "1", "status", "1", "scope", scope,
                "title", title, "content", "{\"title\":\"" + title + "\"}", "school_label_1", "1", "school_label_2", "5", "city_id", "110100",
                "img", new java.util.ArrayList<>(), "voice", new java.util.ArrayList<>()));
    }

    /** J137: the post detail opened as a push opens it shows the post, and a comment sent from it is stored. */
    @Test
    public void thePostDetailShowsThePostAndStoresAComment() throws Exception {
        Map<String, Object> post = server.store.add("school_posts", null, map("user_id", me.get("id"), "type", "1", "status", "1", "scope", "5",
                "title", "求购资产包", "content", "{\"title\":\"求购资产包\"}", "school_label_1", "1", "school_label_2", "5", "city_id", "110100",
                "img", new java.util.ArrayList<>(), "voice", new java.util.ArrayList<>()));
        Intent intent = new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class);
        intent.putExtra("idStr", String.valueOf(post.get("id")));
        GongHaiDetailActivity screen = Robolectric.buildActivity(GongHaiDetailActivity.class, intent).setup().get();
        java.lang.reflect.Field field = GongHaiDetailActivity.class.getDeclaredField("contentText");
        field.setAccessible(true);
        TextView content = (TextView) field.get(screen);
        for (int i = 0; i < 250 && content.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.id.shouye_quanzi_content, content.getId());
        assertEquals("求购资产包", content.getText().toString());
        ((EditText) screen.findViewById(R.id.gonghaixiangqing_chat_editextview)).setText("感兴趣");
        screen.findViewById(R.id.gonghaixiangqing_chat_sendTextview).performClick();
        Map<String, Object> comment = null;
        for (int i = 0; i < 250 && comment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            comment = server.store.first("school_comments", "content", "感兴趣");
        }
        assertNotNull(comment);
    }
}
