/*
 * Exercises the school feed's requests through the app's own request classes against an in-process
 * AppServer, with Robolectric supplying the Android views and main looper. Each test starts a
 * fresh server, points the app at it through the "app.server" system property, seeds two users
 * with tokens, and acts as one of them by writing that token into SpUtils. Helpers fill a request
 * the way a screen does and pass it to send, which executes it and idles the main looper until the
 * shared Reply holds the JSON; JsonUtils then parses that JSON into the screen's bean. Some checks
 * read the server's store directly or render an adapter row to compare the text it shows.
 */
package com.ralveza.caiwoapp.xuetang;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BiaoQianBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.CommentBean;
import com.ralveza.caiwoapp.app.bean.DianZanBean;
import com.ralveza.caiwoapp.app.bean.GongHaiPingLunBean;
import com.ralveza.caiwoapp.app.bean.GongHaiSearchPageBean;
import com.ralveza.caiwoapp.app.bean.MemorandumBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.UserGuideListBean;
import com.ralveza.caiwoapp.app.bean.XueTangBean;
import com.ralveza.caiwoapp.app.bean.XueTangDetailBean;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.CommentAdapter;
import com.ralveza.caiwoapp.xuetang.adapter.SearchHistoryAdapter;
import com.ralveza.caiwoapp.xuetang.adapter.TagAdapter;
import com.ralveza.caiwoapp.xuetang.adapter.UserGuideAdapter;
import com.ralveza.caiwoapp.xuetang.request.CommentAddRequest;
import com.ralveza.caiwoapp.xuetang.request.CommentDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.ComplaintRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolAddRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolCommentListRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolDetailRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolIndexRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolKeywordsDelRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolKeywordsRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolLabelRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolListRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolPublicRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolTypeAddRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolTypeDelRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolZanRequest;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/**
 * The school and its community feed, against stubs/server: the requests sent with the setters the screens
 * use (CreateGongHaiActivity, GongHaiFragment, GongHaiDetailActivity, ...) and the replies read into their beans.
 * The screens themselves wait on other classes before they build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SchoolTest {
    /**
     * A new server is created in startServer for each test, so no posts, likes or history carry
     * over between tests; tests also use its store directly to seed rows or check what was
     * written.
     */
    private AppServer server;
    /**
     * User rows returned by the store; their "id" values are compared with stored user_id fields
     * and used to seed the friendship and the complaint target.
     */
    private Map<String, Object> me, other;
    /**
     * One listener is shared by every request, and send clears it before each execute, so requests
     * must be sent one at a time.
     */
    private final Reply reply = new Reply();

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // The property is set before any request is built and cleared in stopServer, so each
        // test's requests see only that test's server address.
        System.setProperty("app.server", server.start());
        me = user("甲", "t-a");
        other = user("乙", "t-b");
        // Every test starts as the first user, and tests switch with as("t-b") and back.
        as("t-a");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** A post published as CreateGongHaiActivity sends it shows in the public feed, and the filters apply. */
    @Test
    public void aPublishedPostShowsInTheFeedWithItsLabelsCityAndFilters() throws Exception {
        // The labels are shown through TagAdapter, so the check covers both the parsed bean and
        // the text that the picker row renders.
        SchoolLabelRequest sections = new SchoolLabelRequest(reply, "biaoqinHttp");
        sections.setType("2");
        BiaoQianBean labels = JsonUtils.fromJson(send(sections), BiaoQianBean.class);
        assertEquals("金融服务", text(new TagAdapter(labels.getData()), 0, R.id.item_xuanzefenlei_textview));
        // Across these tests, a BaseBean code of "1" is the success reply.
        assertEquals("1", publish("找合作伙伴", "5", "1", "6").getCode());
        publish("法拍房源推荐", "5", "1", "8");
        // This post uses scope 1 instead of 5, and the assertion below shows that it stays out of
        // the public feed.
        publish("只给自己看", "1", "1", "6");
        MemorandumListBean feed = feed("", "");
        // Newest first: "找合作伙伴" was published before "法拍房源推荐", so it comes second.
        assertEquals(Arrays.asList("法拍房源推荐", "找合作伙伴"), titles(feed));
        // Index 1 is the first post, with section 6; its city comes from cityId 110100, which
        // post() sets.
        MemorandumListBean.DataBeanX.DataBean row = feed.getData().getData().get(1);
        assertEquals("新房二手房", row.getSchool_label_title_2());
        assertEquals("北京市", row.getCity_name());
        assertEquals(Arrays.asList("http://img.example/a.jpg"), row.getImgs());
        // is_edit is 1 here because the viewer, t-a, wrote the post.
        assertEquals(1, row.getIs_edit());
        // Section "8" filters to the one post published with that section, and the keyword "合作"
        // matches only the other title.
        assertEquals(Arrays.asList("法拍房源推荐"), titles(feed("", "8")));
        assertEquals(Arrays.asList("找合作伙伴"), titles(feed("合作", "")));
        // This confirms that the scope was stored as sent and that the post was tied to the user
        // behind token t-a.
        Map<String, Object> stored = server.store.first("school_posts", "title", "找合作伙伴");
        assertEquals("5", stored.get("scope"));
        assertEquals(me.get("id"), stored.get("user_id"));
    }

    /** A like toggles; the first like of a post is the first one, the feed counts them. */
    @Test
    public void aLikeTogglesAndOnlyTheFirstLikeOfAPostIsFirst() throws Exception {
        publish("一条公海", "5", "1", "5");
        String id = postId("一条公海");
        // Before any like, zan_count holds display text rather than a number.
        assertEquals("抢首赞", feed("", "").getData().getData().get(0).getZan_count());
        assertEquals(1, like(id).getData().getIs_first());
        as("t-b");
        // The second user's like is not the first, so is_first is 0, and the count becomes "2".
        assertEquals(0, like(id).getData().getIs_first());
        assertEquals("2", feed("", "").getData().getData().get(0).getZan_count());
        // A second like from the same user (t-b) removes that like, so the count falls back to "1"
        // and is_zan is 0 for t-b.
        like(id);
        MemorandumListBean.DataBeanX.DataBean row = feed("", "").getData().getData().get(0);
        assertEquals("1", row.getZan_count());
        assertEquals(0, row.getIs_zan());
    }

    /** The friends page (tab 2) shows friends' posts for friends, which the public feed leaves out. */
    @Test
    public void friendsPostsShowOnlyOnTheFriendsPage() throws Exception {
        as("t-b");
        // Scope 6 is the friends-only scope in this test, and the post belongs to the second user.
        publish("好友可见", "6", "1", "5");
        as("t-a");
        assertTrue(feed("", "").getData().getData().isEmpty());
        assertTrue(friendsFeed().getData().getData().isEmpty());
        // The friendship row has user_id as the viewer and friend_id as the author. After it is
        // added, tab 2 shows the post, while tab 1 still leaves it out.
        server.store.add("friends", null, map("user_id", me.get("id"), "friend_id", other.get("id")));
        assertEquals(Arrays.asList("好友可见"), titles(friendsFeed()));
        assertTrue(feed("", "").getData().getData().isEmpty());
    }

    /** Another user comments and reports; the owner sees and deletes the comment, then deletes the post. */
    @Test
    public void aPostIsCommentedReportedAndDeletedByItsOwner() throws Exception {
        publish("求购资产包", "5", "1", "5");
        String id = postId("求购资产包");
        as("t-b");
        // The tag string is handed to onResult, but Reply ignores it.
        CommentAddRequest comment = new CommentAddRequest(reply, "pinglun");
        comment.setSchoolId(id);
        comment.setContent("感兴趣");
        GongHaiPingLunBean added = JsonUtils.fromJson(send(comment), GongHaiPingLunBean.class);
        assertEquals("1", added.getCode());
        ComplaintRequest report = new ComplaintRequest(reply, "orderTouSuHttp");
        // The complaint names the post's owner, the first user, as complainant_user_id.
        report.setComplainantUserId(String.valueOf(me.get("id")));
        report.setComplainantTypeName("虚假信息");
        report.setComplainantTypeContent("内容不实");
        assertEquals("1", JsonUtils.fromJson(send(report), BaseBean.class).getCode());
        assertEquals("虚假信息", server.store.first("complaints", "complainant_user_id", String.valueOf(me.get("id"))).get("complainant_type_name"));

        as("t-a");
        XueTangDetailBean detail = detail(id);
        assertEquals("求购资产包", detail.getData().getTitle());
        List<MemorandumListBean.DataBeanX.CommentBean> comments = detail.getData().getComment().getData();
        assertEquals("感兴趣", comments.get(0).getContent());
        // is_del is 1 for the post owner even though the comment was written by the other user.
        assertEquals(1, comments.get(0).getIs_del());
        CommentDeleteRequest deleteComment = new CommentDeleteRequest(reply, "shanchupinglun");
        // The comment is deleted by its unid, not by the post id.
        deleteComment.setUnid(String.valueOf(comments.get(0).getUnid()));
        assertEquals("1", JsonUtils.fromJson(send(deleteComment), BaseBean.class).getCode());
        assertTrue(detail(id).getData().getComment().getData().isEmpty());

        SchoolDeleteRequest delete = new SchoolDeleteRequest(reply, "delete");
        delete.setIds(id);
        assertEquals("1", JsonUtils.fromJson(send(delete), BaseBean.class).getCode());
        // Deleting the post removes its row from the store, not just from the feed.
        assertNull(server.store.first("school_posts", "id", id));
        assertTrue(feed("", "").getData().getData().isEmpty());
    }

    /** A search is kept in the user's history and the hot words, and the history can be cleared. */
    @Test
    public void searchesAreKeptAsHistoryUntilCleared() throws Exception {
        publish("商铺出租", "5", "1", "7");
        assertEquals(Arrays.asList("商铺出租"), titles(feed("商铺", "")));
        // The search through feed("商铺", "") is what put "商铺" into both the history and the
        // hot-word list.
        GongHaiSearchPageBean page = JsonUtils.fromJson(send(new SchoolKeywordsRequest(reply, "gongHaiSearchPageHttp")), GongHaiSearchPageBean.class);
        assertEquals("商铺", text(new SearchHistoryAdapter(page.getData().getHistory()), 0, R.id.adapter_sousoujilu_item));
        assertEquals("商铺", page.getData().getHot().get(0).getKeywords());
        // Only the history is checked afterwards; the hot words are not checked after clearing.
        send(new SchoolKeywordsDelRequest(reply, "searchLiShiShanChuHttp"));
        page = JsonUtils.fromJson(send(new SchoolKeywordsRequest(reply, "gongHaiSearchPageHttp")), GongHaiSearchPageBean.class);
        assertTrue(page.getData().getHistory().isEmpty());
    }

    /** Someone's school shows his published posts but not his private ones or drafts; comments to me arrive. */
    @Test
    public void someonesSchoolHidesPrivatePostsAndDraftsAndCommentsReachTheOwner() throws Exception {
        publish("公开的", "5", "1", "5");
        publish("私密的", "1", "1", "5");
        publish("草稿", "5", "2", "5");
        // For my own school, status "1" lists private and public published posts (newest first),
        // and status "2" lists only drafts.
        assertEquals(Arrays.asList("私密的", "公开的"), titles(mySchool("", "1")));
        assertEquals(Arrays.asList("草稿"), titles(mySchool("", "2")));
        as("t-b");
        // Another user's school is addressed by identifier, which user() seeds as "im-" plus the
        // nickname.
        assertEquals(Arrays.asList("公开的"), titles(mySchool("im-甲", "1")));
        CommentAddRequest comment = new CommentAddRequest(reply, "pinglun");
        comment.setSchoolId(postId("公开的"));
        comment.setContent("赞一个");
        send(comment);
        as("t-a");
        // The owner's unread comment count is 1, and the comment stored a message row with type_id
        // "5" that points at the post.
        assertEquals(1, feed("", "").getData().getComment_all().getComment_count());
        assertEquals(postId("公开的"), server.store.first("messages", "type_id", "5").get("school_id"));
        // Reading the comment list resets the count: the same feed call reports 1 before this
        // request and 0 after it.
        CommentBean toMe = JsonUtils.fromJson(send(new SchoolCommentListRequest(reply, "commentHttp")), CommentBean.class);
        CommentAdapter rows = new CommentAdapter(toMe.getData());
        assertEquals("赞一个", text(rows, 0, R.id.commentTv));
        assertEquals("乙", text(rows, 0, R.id.comment_name));
        assertEquals(0, feed("", "").getData().getComment_all().getComment_count());
    }

    /** The school's folders with their counts, a new folder, deleting it with its posts, and the user guide. */
    @Test
    public void foldersAreCreatedCountedAndDeletedAndTheGuideIsListed() throws Exception {
        SchoolTypeAddRequest addFolder = new SchoolTypeAddRequest(reply, "lableAddHttp");
        addFolder.setTitle("法拍课程");
        assertEquals("1", JsonUtils.fromJson(send(addFolder), BaseBean.class).getCode());
        // The new folder's id is read from the store, because the add reply is only checked for
        // its code.
        String folder = String.valueOf(((Number) server.store.first("school_types", "title", "法拍课程").get("id")).longValue());
        SchoolAddRequest add = post("第一课", "5", "1", "8");
        // This overrides the default type "1" that post() sets, so the post lands in the new
        // folder.
        add.setType(folder);
        send(add);
        MemorandumBean folders = folders();
        // The new folder is listed last, with sum 1 for its one post. The first entry has
        // system_type -1.
        MemorandumBean.DataBean last = folders.getData().get(folders.getData().size() - 1);
        assertEquals("法拍课程", last.getTitle());
        assertEquals(1, last.getSum());
        assertEquals(1, last.getIs_edit());
        assertEquals(-1, folders.getData().get(0).getSystem_type());

        SchoolTypeDelRequest deleteFolder = new SchoolTypeDelRequest(reply, "code");
        deleteFolder.setType(folder);
        // With del "2", the folder's posts are removed along with the folder, so the store no
        // longer has "第一课".
        deleteFolder.setDel("2");
        assertEquals("1", JsonUtils.fromJson(send(deleteFolder), BaseBean.class).getCode());
        assertNull(server.store.first("school_posts", "title", "第一课"));
        // folders still holds the list fetched before the delete, so the fresh list must be one
        // shorter.
        assertEquals(folders.getData().size() - 1, folders().getData().size());

        SchoolListRequest guide = new SchoolListRequest(reply, "userGuideListHttp");
        guide.setType("1");
        UserGuideListBean guides = JsonUtils.fromJson(send(guide), UserGuideListBean.class);
        assertEquals("如何发布公海", text(new UserGuideAdapter(guides.getData().getData()), 0, R.id.adapter_user_guide_title));
    }

    // ---- helpers ----

    private Map<String, Object> user(String name, String token) {
        // The mobile number depends only on the token's length: "t-a" and "t-b" both have length
        // 3, so both users get "13800000003".
        Map<String, Object> u = server.store.add("users", null, map("nickname", name, "user_name", name, "identifier", "im-" + name,
                "mobile", "1380000000" + token.length()));
        // The token row links a token to a user id; as() switches identity by storing one of these
        // tokens.
        server.store.add("tokens", null, map("token", token, "user_id", u.get("id")));
        return u;
    }

    private void as(String token) {
        // It writes to the application's SpUtils, and requests built afterwards act as that user,
        // as the switches before likes and comments show.
        SpUtils.getInstance(MyApplication.getInstance()).putToken(token);
    }

    /** The request CreateGongHaiActivity.submitProduct fills: content JSON, scope, status, city, labels, location. */
    private SchoolAddRequest post(String text, String scope, String status, String section) {
        // The feed's title and imgs come from this content, which is sent as one Gson JSON string
        // with one image and one voice entry.
        XueTangBean content = new XueTangBean();
        content.setTitle(text);
        content.setImg(new ArrayList<>(Arrays.asList("http://img.example/a.jpg")));
        ChanPinYuYinBean voice = new ChanPinYuYinBean();
        voice.setName("语音");
        voice.setPath("http://img.example/a.amr");
        content.setVoice(new ArrayList<>(Arrays.asList(voice)));
        SchoolAddRequest add = new SchoolAddRequest(reply, "addProductHttp");
        // An empty id marks a new post. Type "1" is the default folder, and callers may replace it
        // before sending.
        add.setId("");
        add.setType("1");
        add.setContent(new Gson().toJson(content));
        add.setStatus(status);
        add.setRoomId("");
        add.setScope(scope);
        add.setExtension("");
        // Every post gets the same city and coordinates, so city name checks always expect 北京市.
        add.setCityId("110100");
        add.setLat("39.9");
        add.setLng("116.4");
        add.setLocation("北京市东城区");
        // The first-level label is always "1"; section sets only the second level, which the
        // section filter matches.
        add.setSchoolLabel1("1");
        add.setSchoolLabel2(section);
        return add;
    }

    private BaseBean publish(String text, String scope, String status, String section) throws Exception {
        // The reply is parsed only as a BaseBean, so callers get the code but not the new id;
        // postId reads that from the store.
        return JsonUtils.fromJson(send(post(text, scope, status, section)), BaseBean.class);
    }

    /** The feed as GongHaiFragment.loadData asks for it (tab 1). */
    private MemorandumListBean feed(String keywords, String section) throws Exception {
        SchoolPublicRequest request = new SchoolPublicRequest(reply, "xueTangGongHaiHttp");
        request.setKeywords(keywords);
        request.setLat("39.9");
        request.setLng("116.4");
        request.setTab("1");
        // Empty first-level label and city give no filter here, because posts from every section
        // and city come back.
        request.setSchoolLabel1("");
        request.setSchoolLabel2(section);
        request.setCityId("");
        return JsonUtils.fromJson(send(request), MemorandumListBean.class);
    }

    /** The friends page as HighSeasFragment asks for it (tab 2). */
    private MemorandumListBean friendsFeed() throws Exception {
        SchoolPublicRequest request = new SchoolPublicRequest(reply, "xueTangGongHaiHttp");
        // Only keywords and tab are set; no location or label is sent for the friends page.
        request.setKeywords("");
        request.setTab("2");
        return JsonUtils.fromJson(send(request), MemorandumListBean.class);
    }

    /** Someone's (imId) or my own school, as TaDeXueTangActivity and MyGongHaiActivity ask for it. */
    private MemorandumListBean mySchool(String imId, String status) throws Exception {
        SchoolSearchRequest request = new SchoolSearchRequest(reply, "listchanpin");
        // An empty identifier lists my own school, and an im identifier lists that user's school.
        // status chooses published ("1") or drafts ("2").
        request.setType("0");
        request.setIdentifier(imId);
        request.setStatus(status);
        return JsonUtils.fromJson(send(request), MemorandumListBean.class);
    }

    private DianZanBean like(String id) throws Exception {
        SchoolZanRequest request = new SchoolZanRequest(reply, "zanHttp");
        request.setSchoolId(id);
        return JsonUtils.fromJson(send(request), DianZanBean.class);
    }

    private XueTangDetailBean detail(String id) throws Exception {
        SchoolDetailRequest request = new SchoolDetailRequest(reply, "XueTangDetailHttp");
        request.setId(id);
        return JsonUtils.fromJson(send(request), XueTangDetailBean.class);
    }

    private MemorandumBean folders() throws Exception {
        SchoolIndexRequest request = new SchoolIndexRequest(reply, "beiWangluShouyeHttp");
        // An empty identifier lists the current user's folders.
        request.setIdentifier("");
        return JsonUtils.fromJson(send(request), MemorandumBean.class);
    }

    private String postId(String title) {
        // Casting to Number and taking longValue keeps the id a whole number whatever numeric type
        // the store holds, e.g. 7 rather than 7.0.
        return String.valueOf(((Number) server.store.first("school_posts", "title", title).get("id")).longValue());
    }

    /** The text a row of the screen's adapter shows in one of its views. */
    private static String text(BaseAdapter adapter, int row, int id) {
        // A null convertView forces the adapter to inflate a new row, and the FrameLayout gives it
        // a parent for layout parameters.
        View view = adapter.getView(row, null, new FrameLayout(MyApplication.getInstance()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(MemorandumListBean list) {
        List<String> out = new ArrayList<>();
        // Rows are kept in reply order, so list equality checks the server's ordering too.
        for (MemorandumListBean.DataBeanX.DataBean r : list.getData().getData()) out.add(r.getTitle());
        return out;
    }

    /** Sends as the screens do and runs the main looper until the reply has come back to the listener. */
    private String send(BaseRequest request) throws Exception {
        // Clearing the result first means a stale reply from an earlier request cannot satisfy the
        // wait.
        reply.result = null;
        request.execute();
        // At most 500 rounds of idling plus a 20 ms sleep gives about ten seconds. Idling the main
        // looper runs queued tasks, which is where the listener is called.
        for (int i = 0; i < 500 && reply.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Failing here gives a clear "no reply" instead of a later null-pointer failure while
        // parsing.
        if (reply.result == null) throw new AssertionError("no reply");
        return reply.result;
    }

    private static class Reply implements ResponseListener {
        /**
         * It stays null until onResult runs, and send uses that null as the signal to keep
         * waiting.
         */
        String result;

        @Override
        public void onResult(String result, String tag) {
            // Only the latest reply is kept, and the tag is ignored because send waits for one
            // request at a time.
            this.result = result;
        }
    }
}
