/*
 * Robolectric tests that drive each in-app share flow against the session's in-process server and
 * store. Each test first calls friend() to create a two-way friendship and log the user in to IM.
 * It then opens a detail screen from intent extras, taps its share controls, and builds the
 * selection screen from the intent that screen started; in one test the intent is built by hand.
 * shareToFirstFriend confirms the share and decodes the custom IM message the friend's chat
 * received. The tests then assert the JSON card's type, id and title.
 */
package com.ralveza.caiwoapp.xuqiu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.information.SelectShareZiXunActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuqiu.activity.BeiWangLuSelectShareActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiDetailNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.SelectShareActivity;
import com.ralveza.caiwoapp.xuqiu.activity.SelectShareActivity2;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AppServer.map;

/** A product, plan, card or news article shared with a friend arrives in the friend's chat as a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ShareJobsTest {
    /**
     * Session shared by the helpers and every test; a new one is assigned before each test.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        // Each test gets a fresh session for this mobile, and its server store is what the helpers
        // read and write.
        s = new UserSession("13900000911");
    }

    @After
    public void stop() {
        // JUnit runs this even when the test fails, so the session is always stopped.
        s.stop();
    }

    /** Makes a friend on the server and logs the user in to IM; returns the friend's IM identifier. */
    private String friend() throws Exception {
        s.register("13900000912");
        // Store values come back as Objects, so the new user's id is cast through Number below.
        Map<String, Object> friend = s.server.store.first("users", "mobile", "13900000912");
        // Friendship is written as two rows, one owned by each user, so each side lists the other.
        s.server.store.add("friends", s.userId, map("friend_id", friend.get("id"), "note", ""));
        s.server.store.add("friends", ((Number) friend.get("id")).longValue(), map("friend_id", s.userId, "note", ""));
        // IM login uses the identifier and signature the server issued; getConversation in
        // shareToFirstFriend reads from this logged-in IM manager.
        TIMManager.getInstance().login((String) s.user().get("identifier"), (String) s.user().get("usersig"), null);
        // This identifier is the C2C peer whose chat the shared card is read from.
        return (String) friend.get("identifier");
    }

    /** Picks the first friend on a share screen, confirms, sends, and returns the card the friend's chat got. */
    private JsonObject shareToFirstFriend(final Activity a, String friendIm) throws Exception {
        // All four selection screens used here expose the same list id, which is why one helper
        // serves them all.
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        // The friend list fills asynchronously; clicking before a row exists would find no child
        // at position 0.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Selects row 0, passing position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        a.findViewById(R.id.view_header_rightTx).performClick();
        // The confirmation appears as the app's most recent popup window, and its OK button sends
        // the card.
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.app_share_ok).performClick();
        // The screen finishing is taken as the sign that sending completed.
        UserSession.until(a::isFinishing);
        TIMConversation chat = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendIm);
        // Element 0 of the last message must be a custom element, or the cast throws and the test
        // fails; its bytes are decoded as UTF-8 and parsed as a JSON object.
        return new JsonParser().parse(new String(((TIMCustomElem) chat.getLastMsg().getElement(0)).getData(), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void productIsSentToTheChosenFriendFromItsDetailsShareIcon() throws Exception {
        String im = friend();
        // upload returns the new product's id, which the card must echo as productId.
        long id = ProductsJobsTest.upload(s.server, "房抵快贷", "0.8");
        Intent intent = new Intent(MyApplication.getInstance(), ProductDeatilsNewActivity.class).putExtra("id", String.valueOf(id));
        ProductDeatilsNewActivity detail = Robolectric.buildActivity(ProductDeatilsNewActivity.class, intent).setup().get();
        final android.widget.TextView name = detail.findViewById(R.id.activity_add_cass_name_new);
        // Waits until the server's product name is shown, so the share starts from loaded details.
        UserSession.until(() -> "房抵快贷".equals(name.getText().toString()));
        detail.findViewById(R.id.view_header_right_two_Img).performClick();
        // The share icon opens a popup, and this option shares to an in-app friend.
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_ralveza_haoyou_layout).performClick();
        // The intent the detail started carries the product to the selection screen, so it is
        // reused unchanged.
        Intent share = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        JsonObject card = shareToFirstFriend(Robolectric.buildActivity(SelectShareActivity.class, share).setup().get(), im);
        assertEquals("product", card.get("type").getAsString());
        assertEquals(String.valueOf(id), card.get("productId").getAsString());
        assertEquals("房抵快贷", card.get("title").getAsString());
    }

    /** A post's detail shares its card as a picture; a school card shared from the image popup reaches the friend as a card with its id. */
    @Test
    public void cardIsSentToTheChosenFriend() throws Exception {
        String im = friend();
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putUserId(String.valueOf(s.userId)); // as the login keeps it
        // Post content is a JSON string whose title is later used to find the row; scope is sent
        // as given.
        s.post("school/add", "content", "{\"title\":\"拓客心得\"}", "scope", "5");
        Intent post = new Intent(MyApplication.getInstance(), GongHaiDetailActivity.class)
                .putExtra("idStr", String.valueOf(s.server.store.first("school_posts", "title", "拓客心得").get("id")));
        GongHaiDetailActivity detail = Robolectric.buildActivity(GongHaiDetailActivity.class, post).setup().get();
        final android.widget.TextView onCard = detail.findViewById(R.id.shouye_quanzi_content_fenxiang);
        // Waits for the post text, so the card rendered below shows it.
        UserSession.until(() -> "拓客心得".equals(onCard.getText().toString()));
        detail.findViewById(R.id.view_header_right_two_Img).performClick();
        android.view.View shared = detail.findViewById(R.id.gonghaifenxiang_relayout);
        assertTrue(shared.findViewById(R.id.shouye_quanzi_content_fenxiang) == onCard); // the post is on the card shared
        // Equal heights show the saved picture was drawn from this card layout.
        assertEquals(shared.getHeight(), UserSession.savedSharePicture().getHeight());

        // Here the selection screen is built directly, and the card must carry the productId extra
        // "12" as teachId.
        Intent intent = new Intent(MyApplication.getInstance(), BeiWangLuSelectShareActivity.class);
        intent.putExtra("title", "拓客心得");
        intent.putExtra("productId", "12");
        JsonObject card = shareToFirstFriend(Robolectric.buildActivity(BeiWangLuSelectShareActivity.class, intent).setup().get(), im);
        assertEquals("talentschool", card.get("type").getAsString());
        assertEquals("拓客心得", card.get("title").getAsString());
        assertEquals("12", card.get("teachId").getAsString());
    }

    /** A plan's detail shows it, exports it as a picture, and its share icon sends the plan card to the chosen friend. */
    @Test
    public void planIsShownAndSentToTheChosenFriend() throws Exception {
        String im = friend();
        // Every plan field is sent as a form string; the test checks only that the title and id
        // reach the card.
        s.post("member/addplan", "title", "一抵方案", "type", "银行抵押", "money", "100", "interest_rate", "0.6",
                "interest_rate_ym", "月", "rate", "1.5", "server_money", "1.5", "profits_rate", "10", "easing_cycle", "7");
        // The session's user is new, so its first plan row is the one just posted.
        long id = ((Number) s.server.store.where("plans", "user_id", s.userId).get(0).get("id")).longValue();
        Intent intent = new Intent(MyApplication.getInstance(), FangAnGuanLiDetailNewActivity.class);
        intent.putExtra("fanganId", String.valueOf(id));
        FangAnGuanLiDetailNewActivity detail = Robolectric.buildActivity(FangAnGuanLiDetailNewActivity.class, intent).setup().get();
        final android.widget.TextView name = detail.findViewById(R.id.activity_detail_scheme_mingcheng);
        UserSession.until(() -> "一抵方案".equals(name.getText().toString()));
        detail.findViewById(R.id.view_header_rightTx).performClick(); // "导出": the plan's page as a picture
        // A picture taller than the name field alone shows more of the page than that one view was
        // captured.
        assertTrue(UserSession.savedSharePicture().getHeight() > name.getHeight());
        detail.findViewById(R.id.view_header_right_two_Img).performClick();
        Intent share = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        JsonObject card = shareToFirstFriend(Robolectric.buildActivity(SelectShareActivity2.class, share).setup().get(), im);
        assertEquals("plan", card.get("type").getAsString());
        assertEquals(String.valueOf(id), card.get("planId").getAsString());
        assertEquals("一抵方案", card.get("title").getAsString());
    }

    /** An article's share button sends its news card to the chosen friend, and the share is counted. */
    @Test
    public void newsArticleIsSentToTheChosenFriend() throws Exception {
        String im = friend();
        // Row 1 is taken from the store as the article to open, and its fields fill the extras
        // below.
        Map<String, Object> news = s.server.store.get("news", 1);
        Intent intent = new Intent(MyApplication.getInstance(), IndustryInformationDetailActivity.class);
        // The key is spelled as the store names the column.
        intent.putExtra("url", (String) news.get("datail_url"));
        intent.putExtra("shareUrl", (String) news.get("share_url"));
        intent.putExtra("content", (String) news.get("description"));
        intent.putExtra("title", (String) news.get("title"));
        intent.putExtra("image", (String) news.get("img"));
        // Must match the row read above, since the share count is recorded under this id's
        // article.
        intent.putExtra("id", "1");
        IndustryInformationDetailActivity article = Robolectric.buildActivity(IndustryInformationDetailActivity.class, intent).setup().get();
        article.findViewById(R.id.view_header_right_two_Img).performClick();
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_ralveza_haoyou_layout).performClick();
        Intent share = org.robolectric.Shadows.shadowOf(article).getNextStartedActivity();
        JsonObject card = shareToFirstFriend(Robolectric.buildActivity(SelectShareZiXunActivity.class, share).setup().get(), im);
        assertEquals("news", card.get("type").getAsString());
        assertEquals(news.get("title"), card.get("title").getAsString());
        // Only a prefix is checked, because the sent link may extend the detail URL.
        assertTrue(card.get("linkUrl").getAsString().startsWith((String) news.get("datail_url")));
        // The share is recorded on the server after sending, so the test polls until a "news"
        // share row appears.
        UserSession.until(() -> !s.server.store.where("shares", "mark", "news").isEmpty());
    }
}
