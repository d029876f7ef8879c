/*
 * Checks that the active ranking lists advisers by their most recent activity. It starts an
 * in-process AppServer and publishes its address as the app.server property. It then seeds three
 * advisers whose update_time lies 10, 20 and 30 seconds back, and stores a login token for the
 * first of them on both sides. After that it drives RankingDataLoader directly, with no screen,
 * and waits on the main looper until the JSON reply arrives. The parsed rows are compared with the
 * expected order.
 */
package com.ralveza.caiwoapp.paihangbang;

import android.os.Looper;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PaiHangBangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.paihangbang.rank.RankingDataLoader;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.AppServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** The rankings' 活跃榜 as rank/index answers the app's RankingDataLoader: the latest active adviser first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RankingRulesTest {
    private AppServer server;
    private String reply;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // The property is cleared in stopServer, so a later test never inherits this server's
        // address.
        System.setProperty("app.server", server.start());
        Map<String, Object> me = adviser("甲", 2, 300, 10);
        adviser("乙", 3, 500, 20);
        adviser("丙", 2, 100, 30);
        // The server maps the token t-rank to 甲's id, and the next line stores the same token on
        // the app side, so the loader's request runs as 甲.
        server.store.add("tokens", null, map("token", "t-rank", "user_id", me.get("id")));
        SpUtils.getInstance(MyApplication.getInstance()).putToken("t-rank");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theActiveListRanksAdvisersByTheirLatestActivity() {
        List<String> active = names(load("2", "6"));
        // removeAll drops every occurrence of the seed's own users while keeping the remaining
        // rows in their relative order.
        active.removeAll(Arrays.asList("平台", "王顾问", "李顾问")); // the seed's members
        // Ages are 甲 10s, 乙 20s, 丙 30s. Ranking by experience (乙 500, 甲 300, 丙 100) would give 乙
        // first, so only an activity-based order passes.
        assertEquals(Arrays.asList("甲", "乙", "丙"), active);
    }

    /** An adviser last active that many seconds ago. */
    private Map<String, Object> adviser(String name, int section, int experience, long idleSeconds) {
        // update_time is Store.now() minus idleSeconds. An idleSeconds of 10 therefore means
        // active ten seconds ago.
        return server.store.add("users", null, map("nickname", name, "user_name", name, "identifier", "im-" + name,
                "section_id", section, "experience_points", experience, "company_name", "公司" + name,
                "update_time", Store.now() - idleSeconds));
    }

    private PaiHangBangBean load(String type, String rankType) {
        // The wait loop below treats null as "not answered yet", so a reply left over from an
        // earlier call must be cleared first.
        reply = null;
        RankingDataLoader loader = new RankingDataLoader(new ResponseListener() {
            @Override
            public void onResult(String response, String requestTag) {
                reply = response;
            }
        }, "PaiHangBangHttp");
        loader.setType(type);
        loader.setUserRankType(rankType);
        loader.loadFirstPage();
        // This allows at most 250 rounds of draining the main looper plus 20 ms of sleep, about
        // five seconds. If nothing arrives, reply stays null and is handed to fromJson as is.
        for (int i = 0; i < 250 && reply == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return JsonUtils.fromJson(reply, PaiHangBangBean.class);
    }

    private static List<String> names(PaiHangBangBean bean) {
        List<String> out = new ArrayList<>();
        // The rows sit one level down: the bean's data object holds the data list.
        for (PaiHangBangBean.DataBeanX.DataBean row : bean.getData().getData()) out.add(row.getUser_name());
        return out;
    }
}
