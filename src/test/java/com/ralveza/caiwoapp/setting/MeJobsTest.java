/*
 * Drives the settings, profile, avatar, certification, review and schedule screens under
 * Robolectric and checks what reaches the server's store or the user record read through s.user().
 * Each test sets up its activity, polls with UserSession.until for asynchronous replies, then
 * asserts on views, the resource ids that drawables were created from, or stored rows. Screens
 * that depend on SpUtils values, such as the IM login or the member position, get them written
 * before the activity is built. certificationRow walks the main screen to the Mine tab's
 * certification row and returns the intent it starts, and send turns a callback-based request into
 * a blocking call through the reply field.
 */
package com.ralveza.caiwoapp.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MyCodeBean;
import com.ralveza.caiwoapp.app.bean.RenZhengZhiYeBean;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.renzheng.activity.ZhiYeRenZhengActivity;
import com.ralveza.caiwoapp.renzheng.professional.ProfessionalCertRequest;
import com.ralveza.caiwoapp.setting.activity.CommentListActivity;
import com.ralveza.caiwoapp.setting.activity.ComplaintSuggestionActivity;
import com.ralveza.caiwoapp.setting.activity.NewMessageNotificationActivity;
import com.ralveza.caiwoapp.setting.activity.RiChengGuanLiNewActivity;
import com.ralveza.caiwoapp.setting.activity.UpdateHeadActivity;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.setting.request.MyQrcodeRequest;
import com.ralveza.caiwoapp.setting.view.CaiJianActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, profile, avatar, certification, reviews and schedules from their screens, and the rules of the invite code
 * and the professional certification, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeJobsTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000114");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null when there is none. It is used where
     * a list has no id to look up, such as the schedule screen and the gender menu's dialog.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackIsStored() throws Exception {
        ComplaintSuggestionActivity a = Robolectric.setupActivity(ComplaintSuggestionActivity.class);
        ((EditText) a.findViewById(R.id.activity_tousujianyi_Et)).setText("希望增加夜间模式");
        a.findViewById(R.id.activity_tousujianyi_tijiao).performClick();
        // The activity finishing is taken as the sign that the submit went through, so the stored
        // row is read only after it.
        UserSession.until(a::isFinishing);
        assertEquals("希望增加夜间模式", s.server.store.where("feedback", "user_id", s.userId).get(0).get("content"));
    }

    @Test
    public void aNotificationSwitchIsTurnedOffOnTheServer() throws Exception {
        NewMessageNotificationActivity a = Robolectric.setupActivity(NewMessageNotificationActivity.class);
        ImageView orderIcon = a.findViewById(R.id.activity_order_icon);
        // the switches the server holds are shown first: all on
        UserSession.until(() -> orderIcon.getDrawable() != null
                && shadowOf(orderIcon.getDrawable()).getCreatedFromResId() == R.drawable.setting_select);
        UserSession.reachable(orderIcon).performClick();
        // String.valueOf lets the check pass whether the store holds the flag as a number or as a
        // string.
        UserSession.until(() -> "0".equals(String.valueOf(s.user().get("order_message"))));
        UserSession.until(() -> shadowOf(orderIcon.getDrawable()).getCreatedFromResId() == R.drawable.setting_unselect);
    }

    // For a B member the product switch shows the setting the server holds (on), and a tap turns it off there
    @Test
    public void theProductSwitchShowsTheServersSettingAndATapTurnsItOff() throws Exception {
        // Written before setupActivity, so the B position is in place when the screen is built.
        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("B");
        NewMessageNotificationActivity a = Robolectric.setupActivity(NewMessageNotificationActivity.class);
        ImageView orderIcon = a.findViewById(R.id.activity_order_icon);
        ImageView productIcon = a.findViewById(R.id.activity_chanpin_icon);
        // Waiting on the order icon first shows that the server's settings have arrived before the
        // product icon is checked.
        UserSession.until(() -> orderIcon.getDrawable() != null
                && shadowOf(orderIcon.getDrawable()).getCreatedFromResId() == R.drawable.setting_select);
        assertEquals(R.drawable.setting_select, shadowOf(productIcon.getDrawable()).getCreatedFromResId());
        UserSession.reachable(productIcon).performClick();
        UserSession.until(() -> "0".equals(String.valueOf(s.user().get("product_remind"))));
    }

    /** A picture as the picker hands it on: a 300x200 PNG in the cache. */
    private static File picked() throws Exception {
        // The same cache file is overwritten on each call.
        File picture = new File(MyApplication.getInstance().getCacheDir(), "picked.png");
        // Deliberately not square, 300 by 200, so the crop step has something to square.
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect; try-with-resources
            // closes the stream before the path is used.
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void avatarIsCroppedToASquareAndUploaded() throws Exception {
        File picture = picked();
        UpdateHeadActivity a = Robolectric.setupActivity(UpdateHeadActivity.class);
        // Passing the picture's path makes the activity start the crop screen for a result, which
        // is awaited next.
        a.cropImage(picture.getPath());
        ShadowActivity shadow = shadowOf(a);
        UserSession.until(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent opened = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CaiJianActivity.class.getName(), opened.getComponent().getClassName());

        // Built with the very intent that was started, so the crop screen receives the same
        // extras.
        CaiJianActivity crop = Robolectric.buildActivity(CaiJianActivity.class, opened).setup().get();
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) crop.findViewById(R.id.caijian_image)).getDrawable()).getBitmap();
        // The 300 by 200 input must come out shown as a square.
        assertEquals(shown.getWidth(), shown.getHeight());
        crop.findViewById(R.id.caijian_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Feeds the crop screen's result back to the avatar screen as if it had returned on its
        // own, which starts the upload.
        shadow.receiveResult(opened, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        UserSession.until(() -> String.valueOf(s.user().get("headerimg")).startsWith(s.server.baseUrl() + "uploads/"));
        assertEquals(1, ((Number) s.user().get("avatar_type")).intValue());
    }

    @Test
    public void aComingScheduleIsCreatedListedAndMarkedDone() throws Exception {
        // A far-future time keeps the schedule coming; its 15:30 is expected to show as 下午 below.
        CreateScheduleActivity create = Robolectric.buildActivity(CreateScheduleActivity.class,
                new Intent().putExtra("shijian", "2099-01-02 15:30")).setup().get();
        ((EditText) create.findViewById(R.id.activity_create_richeng_Ed)).setText("看房");
        final ListView reminders = create.findViewById(R.id.activity_create_richeng_HuoDong_State_list);
        UserSession.until(() -> reminders.getAdapter() != null);
        // Picks the first reminder option before creating.
        reminders.performItemClick(reminders.getAdapter().getView(0, null, reminders), 0, 0);
        UserSession.reachable(create.findViewById(R.id.activity_create_richeng_Create)).performClick();
        UserSession.until(create::isFinishing);
        RiChengGuanLiNewActivity a = Robolectric.setupActivity(RiChengGuanLiNewActivity.class);
        // A one-element array lets the lambda store the list it found, since a captured local must
        // be effectively final.
        final ListView[] list = new ListView[1];
        UserSession.until(() -> (list[0] = findList(a.getWindow().getDecorView())) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0);
        ListAdapter adapter = list[0].getAdapter();
        // A FrameLayout is passed as parent so the row can be inflated outside the list.
        View row = adapter.getView(0, null, new FrameLayout(a));
        assertEquals("看房", ((android.widget.TextView) row.findViewById(R.id.adapter_richeng_title)).getText().toString());
        assertEquals("下午", ((android.widget.TextView) row.findViewById(R.id.adapter_richeng_shangxiawu)).getText().toString());
        row.findViewById(R.id.adapter_richeng_select).performClick();
        final Map<String, Object> stored = s.server.store.where("schedules", "user_id", s.userId).get(0);
        UserSession.until(() -> "1".equals(String.valueOf(stored.get("schedule_status"))));
        // Marking the schedule done must not add a second row.
        assertTrue(s.server.store.where("schedules", "user_id", s.userId).size() == 1);
    }

    // The profile screen shows the server's card; the picked sex, company and signature are saved there
    @Test
    public void theProfileIsCompletedAndSaved() throws Exception {
        s.realName("张三", "110101199003074514");
        SpUtils.getInstance(MyApplication.getInstance()).putMemberName("张三");
        WanShanXinXiActivity a = Robolectric.setupActivity(WanShanXinXiActivity.class);
        // Waits for the level text "LV.1" as the sign that the server's card has been loaded.
        UserSession.until(() -> "LV.1".equals(((android.widget.TextView) a.findViewById(R.id.wanshan_info_card_dengji)).getText().toString()));
        assertEquals("张三", ((android.widget.TextView) a.findViewById(R.id.activity_wanshanxinxi_xingming)).getText().toString());
        a.findViewById(R.id.activity_wanshanxinxi_xingbie).performClick();
        // Stands in for the context menu's 男 item with id 1 and group 0; after saving, sex is
        // expected to be stored as "1".
        RoboMenuItem male = new RoboMenuItem(1);
        male.setGroupId(0);
        male.setTitle("男");
        a.onContextItemSelected(male);
        ((EditText) a.findViewById(R.id.activity_wanshanxinxi_gongsimingcheng)).setText("示例地产");
        ((EditText) UserSession.reachable(a.findViewById(R.id.activity_wanshanxinxi_qianming))).setText("专注法拍");
        a.findViewById(R.id.activity_baocunziliao_textview).performClick();
        UserSession.until(a::isFinishing);
        assertEquals("1", s.user().get("sex"));
        assertEquals("示例地产", s.user().get("company_name"));
        assertEquals("专注法拍", s.user().get("sign"));
    }

    // Proof picked on the certification screen, opened from the Mine tab's certification row, is uploaded with the company name;
    // the review is then pending
    @Test
    public void certificationIsSubmittedWithThePickedProof() throws Exception {
        File picture = picked();
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        // The IM credentials are copied from the user record into SpUtils and the position is set
        // to "A" before the screen is built.
        sp.putImUsername((String) s.user().get("identifier"));
        sp.putImPassword((String) s.user().get("usersig"));
        sp.putPositionTrue("A");
        ZhiYeRenZhengActivity a = Robolectric.buildActivity(ZhiYeRenZhengActivity.class, certificationRow()).setup().get();
        // Before any submission the row opens the form in the "weishenhe" state.
        assertEquals("weishenhe", a.getIntent().getStringExtra("state"));
        // certificationRow denies the storage write permission on the application, so both storage
        // permissions are granted again before the picker is opened.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserSession.reachable(a.findViewById(R.id.zuiduojiuzhang_renzheng)).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // A second copy gives the picker two distinct paths to return.
        File second = new File(picture.getParent(), "picked2.png");
        java.nio.file.Files.copy(picture.toPath(), second.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(java.util.Arrays.asList(picture.getPath(), second.getPath()));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
        // The upload hint going GONE is taken as the sign that the picked images were accepted.
        UserSession.until(() -> a.findViewById(R.id.shangchauncailiaoTextview2).getVisibility() == View.GONE);
        ((EditText) UserSession.reachable(a.findViewById(R.id.activity_wanshanxinxi_gongsimingcheng))).setText("示例地产");
        UserSession.reachable(a.findViewById(R.id.zhiyerenzhengtijiao)).performClick();
        UserSession.until(() -> !s.server.store.where("certifications", "user_id", s.userId).isEmpty());
        Map<String, Object> cert = s.server.store.where("certifications", "user_id", s.userId).get(0);
        assertEquals("示例地产", cert.get("company_name"));
        // The first stored image is expected to be an upload URL, so the picked files are uploaded
        // before the certification is stored.
        assertTrue(String.valueOf(((java.util.List<?>) cert.get("img")).get(0)).startsWith(s.server.baseUrl() + "uploads/"));
        // The Mine tab's certification row then opens the pending review, not a new form.
        assertEquals("shenhezhong", certificationRow().getStringExtra("state"));
    }

    // The proof's upload is refused (the session has ended): the loading overlay goes and the server's word is shown
    @Test
    public void aRefusedProofUploadTakesTheOverlayDownAndSaysWhy() throws Exception {
        File picture = picked();
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putImUsername((String) s.user().get("identifier"));
        sp.putImPassword((String) s.user().get("usersig"));
        sp.putPositionTrue("A");
        ZhiYeRenZhengActivity a = Robolectric.buildActivity(ZhiYeRenZhengActivity.class, certificationRow()).setup().get();
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserSession.reachable(a.findViewById(R.id.zuiduojiuzhang_renzheng)).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems",
                new java.util.ArrayList<>(java.util.Arrays.asList(picture.getPath()))));
        UserSession.until(() -> a.findViewById(R.id.shangchauncailiaoTextview2).getVisibility() == View.GONE);
        ((EditText) UserSession.reachable(a.findViewById(R.id.activity_wanshanxinxi_gongsimingcheng))).setText("示例地产");
        // Logging the session out makes the server refuse the upload that follows.
        s.post("member/logout");
        UserSession.reachable(a.findViewById(R.id.zhiyerenzhengtijiao)).performClick();
        // The loading overlay is the latest dialog, and it must be showing right after the tap.
        android.app.Dialog overlay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        UserSession.until(() -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        UserSession.until(() -> !overlay.isShowing());
        // Nothing may be stored for the refused submission.
        assertTrue(s.server.store.where("certifications", "user_id", s.userId).isEmpty());
    }

    /** What the Mine tab's certification row opens, once the row is reachable. */
    private static Intent certificationRow() throws Exception {
        shadowOf(MyApplication.getInstance()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the main screen asks for it again
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.rb_home_personal).performClick();
        UserSession.until(() -> main.findViewById(R.id.xinban_wode_zhiyeshifourenzheng_layout).getVisibility() == View.VISIBLE);
        // Clears what the main screen started on its own, so the intent returned is the one the
        // row's click starts; it is null if the click starts nothing.
        shadowOf(main).clearNextStartedActivities();
        UserSession.reachable(main.findViewById(R.id.xinban_wode_zhiyeshifourenzheng_layout)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // The reviews about me, newest first, under my card with the mean of their stars
    @Test
    public void reviewsAboutMeAreListedNewestFirst() throws Exception {
        // The reviewer is a user added with no owner; both comments below point at the session's
        // user.
        Map<String, Object> buyer = s.server.store.add("users", null, server.AppServer.map("nickname", "李四"));
        // Two comments with stars 5 and 2; the second has the later date, so it is expected first.
        s.server.store.add("comments", (Long) buyer.get("id"), server.AppServer.map("to_user_id", s.userId, "star", 5,
                "content", "专业靠谱", "date", "2026-01-02"));
        s.server.store.add("comments", (Long) buyer.get("id"), server.AppServer.map("to_user_id", s.userId, "star", 2,
                "content", "回复太慢", "date", "2026-01-05"));
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("userId", String.valueOf(s.userId))).setup().get();
        ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView)
                a.findViewById(R.id.fragment_order_listview)).getRefreshableView();
        // The list wraps its adapter in a HeaderViewListAdapter because of the header views, so
        // the wait checks for the wrapper holding the comment adapter.
        UserSession.until(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof com.ralveza.caiwoapp.order.adapter.OrderCommentAdapter);
        // The wrapped adapter has no header offset, so position 0 is the newest comment.
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("回复太慢", ((android.widget.TextView) first.findViewById(R.id.adapter_evaluate_content)).getText().toString());
        assertEquals("评价:2条", ((android.widget.TextView) a.findViewById(R.id.adapter_evaluateheader_pinglun)).getText().toString());
        // The mean of 5 and 2 is 3.5, expected as four lit stars: the fourth selected and the
        // fifth not.
        assertEquals(R.drawable.pingjia_icon_select, shadowOf(((ImageView) a.findViewById(R.id.adapter_evaluateheader_pinglun_start4))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pingjia_icon_unselect, shadowOf(((ImageView) a.findViewById(R.id.adapter_evaluateheader_pinglun_start5))
                .getDrawable()).getCreatedFromResId());
    }

    /**
     * Set by the requests' callbacks and read by send.
     */
    private String reply;

    /**
     * Clears reply, runs the request, and polls until its callback has set reply, then returns it.
     * A callback that passes null keeps the poll waiting.
     */
    private String send(com.ralveza.caiwoapp.callback.BaseRequest request) throws Exception {
        reply = null;
        request.execute();
        UserSession.until(() -> reply != null);
        return reply;
    }

    @Test
    public void inviteCodeChangesOnlyToAFreeCode() throws Exception {
        // Another user already holds ZZ99.
        s.server.store.add("users", null, server.AppServer.map("invite_code", "ZZ99"));
        MyQrcodeRequest qrcode = new MyQrcodeRequest((r, tag) -> reply = r, "qrcode");
        // The lower-case "zz99" is still refused with code "0", so the taken-code check ignores
        // case.
        qrcode.setAct("zz99");
        assertEquals("0", JsonUtils.fromJson(send(qrcode), MyCodeBean.class).getCode());
        qrcode.setAct("ab12");
        // A free code is accepted and stored upper-cased, "ab12" becoming "AB12", with four QR
        // code pictures in the reply.
        MyCodeBean changed = JsonUtils.fromJson(send(qrcode), MyCodeBean.class);
        assertEquals(4, changed.getData().getQrcode_pic().size());
        assertEquals("AB12", changed.getData().getInvite_code().get(0));
        assertEquals("AB12", s.user().get("invite_code"));
    }

    @Test
    public void certificationNeedsProofImagesAndThenWaitsForReview() throws Exception {
        ProfessionalCertRequest cert = new ProfessionalCertRequest((r, tag) -> reply = r, "cert");
        cert.setCompanyName("示例地产");
        // An empty list of proof images is refused with code "0".
        cert.setContent(new Gson().toJson(new RenZhengZhiYeBean(new java.util.ArrayList<String>())));
        assertEquals("0", JsonUtils.fromJson(send(cert), BaseBean.class).getCode());
        // One uploaded image URL is accepted with code "1", and the user's
        // is_professional_certification becomes 1.
        cert.setContent(new Gson().toJson(new RenZhengZhiYeBean(java.util.Arrays.asList(s.server.baseUrl() + "uploads/card.jpg"))));
        assertEquals("1", JsonUtils.fromJson(send(cert), BaseBean.class).getCode());
        assertEquals(1, ((Number) s.user().get("is_professional_certification")).intValue());
    }

    // The gender field opens the gender menu, and the gender picked there is saved
    @Test
    public void theGenderPickedFromItsFieldIsSaved() throws Exception {
        s.realName("张三", "110101199003074514");
        SpUtils.getInstance(MyApplication.getInstance()).putMemberName("张三");
        WanShanXinXiActivity a = Robolectric.setupActivity(WanShanXinXiActivity.class);
        // The gender already shown as 男 marks the loaded profile before the field is tapped.
        UserSession.until(() -> "男".equals(((android.widget.TextView) a.findViewById(R.id.activity_wanshanxinxi_xingbie)).getText().toString()));
        UserSession.reachable(a.findViewById(R.id.activity_wanshanxinxi_xingbie)).performClick();
        // The latest dialog is the gender menu opened by the tap; its list has no id and is found
        // with findList.
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView items = findList(menu.getWindow().getDecorView());
        // Picks the item at position 1, the second one, which after saving is expected to be
        // stored as sex "2".
        items.performItemClick(items.getChildAt(1), 1, 1);
        a.findViewById(R.id.activity_baocunziliao_textview).performClick();
        UserSession.until(a::isFinishing);
        assertEquals("2", String.valueOf(s.user().get("sex")));
    }
}
