package com.ralveza.caiwoapp.xuqiu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.housechange.HouseJobsTest;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumListActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumSearchActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDraftsActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My finance products, plans and memos through their screens, and the product rules of stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProductsJobsTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000901");
    }

    @After
    public void stop() {
        s.stop();
    }

    private long addProduct(String name, String status) throws Exception {
        assertEquals("1", s.post("product/add", "name", name, "status", status, "product_typename", "银行抵押",
                "is_published", "0").get("code").getAsString());
        List<Map<String, Object>> l = s.server.store.where("products", "name", name);
        return ((Number) l.get(l.size() - 1).get("id")).longValue();
    }

    /** Uploads a product through the upload form: its name, type, amounts 50-500, a term of 12 months and that term's rate; seen by friends. */
    public static long upload(AppServer server, String name, String rate) throws Exception {
        return upload(server, name, rate, "好友可见");
    }

    /** The same, submitted with the scope popup's choice of that word (friends, or all: the public library). */
    private static long upload(AppServer server, String name, String rate, String scope) throws Exception {
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        ((EditText) UserSession.reachable(form.findViewById(R.id.activity_add_cass_name))).setText(name);
        form.loanTypeText.setText("过桥垫资"); // as the type picker sets it
        ((EditText) form.findViewById(R.id.activity_add_product_jine)).setText("50");
        ((EditText) form.findViewById(R.id.activity_add_product_jine2)).setText("500");
        form.showMonthInputDialog(); // the term picker's "own months" item
        confirm("12");
        ListView rates = form.findViewById(R.id.lilv_layout_listview);
        rates.getAdapter().getView(0, null, rates).findViewById(R.id.adapter_productlilv_value).performClick();
        confirm(rate);
        // as their menus set them (their entries are hidden strings)
        ((TextView) form.findViewById(R.id.activity_add_product_huankuanfangshi)).setText("等额本息");
        ((TextView) form.findViewById(R.id.activity_add_product_tiqianhuankuan)).setText("可以");
        ((TextView) form.findViewById(R.id.activity_add_product_gongzheng)).setText("否");
        java.lang.reflect.Field allowed = UpdateProductActivity.class.getDeclaredField("allowPublic");
        allowed.setAccessible(true);
        UserSession.until(() -> allowed.getInt(form) != -1); // the form has product/publied_index's answer
        View upload = form.findViewById(R.id.shangchuan_chanpin); // 上传 stands in the header above the form, not in its scroll
        for (android.view.ViewParent p = upload.getParent(); p != null; p = p.getParent()) assertFalse(p instanceof android.widget.ScrollView);
        UserSession.reachable(upload).performClick();
        UserSession.pickScope(scope);
        UserSession.until(form::isFinishing);
        return ((Number) server.store.first("products", "name", name).get("id")).longValue();
    }

    /** Uploads a product through the form into the public library, its owner (the app's user) a member by the VIP page. */
    public static long publish(AppServer server, long owner, String name, String rate) throws Exception {
        if (server.store.get("users", owner).get("vip_end") == null) UserSession.buyVip(server, owner);
        return upload(server, name, rate, "所有人可见");
    }

    /** Types into the form's open input dialog and confirms it. */
    private static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_feidan_edt2)).setText(text);
        d.findViewById(R.id.feidan_ok_Btn).performClick();
    }

    @Test
    public void myProductsListShowsThePublishedOnesWithAmountAndRate() throws Exception {
        upload(s.server, "房抵快贷", "0.8");
        addProduct("草稿产品", "2");
        Intent intent = new Intent(MyApplication.getInstance(), ProductListNewActivity.class);
        intent.putExtra("type", "show");
        final ProductListNewActivity a = Robolectric.buildActivity(ProductListNewActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(" • 金额:500", ((TextView) row.findViewById(R.id.adapter_chanpin_jine)).getText().toString());
        assertEquals("0.80", ((TextView) row.findViewById(R.id.adapter_chanpin_lilv)).getText().toString());
        UserSession.until(() -> list.getChildCount() > list.getHeaderViewsCount()); // the list has room: its row is on the screen
        UserSession.reachable(a.findViewById(R.id.chanpin_shangchuanchanpin));
        // The drafts box deletes the selected drafts after asking.
        UserSession.reachable(a.findViewById(R.id.chanpin_caogaoxiang)).performClick();
        final ProductDraftsActivity drafts = Robolectric.buildActivity(ProductDraftsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView draftList = ((PullToRefreshListView) drafts.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        UserSession.until(() -> draftList.getAdapter() != null && draftList.getAdapter().getCount() > 0);
        drafts.findViewById(R.id.view_header_rightTx).performClick();
        drafts.findViewById(R.id.activivty_chanpin_select_layout).performClick();
        drafts.findViewById(R.id.chanpin_list_shanchu).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除选中的产品吗?", ((TextView) ask.findViewById(R.id.tv_operator_content)).getText().toString());
        ask.findViewById(R.id.ok_Btn).performClick();
        UserSession.until(() -> s.server.store.where("products", "name", "草稿产品").isEmpty());
    }

    @Test
    public void uploadCreatesANewProduct() throws Exception {
        // the scope popup's choice is what is published: friends only, or (a member's) all
        assertEquals("0", String.valueOf(s.server.store.get("products", upload(s.server, "经营贷", "0.8")).get("is_published")));
        assertEquals("1", String.valueOf(s.server.store.get("products", publish(s.server, s.userId, "公开贷", "0.8")).get("is_published")));
        AddProductActivity draft = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        ((EditText) draft.findViewById(R.id.activity_add_cass_name)).setText("草稿贷");
        UserSession.reachable(draft.findViewById(R.id.view_header_rightTx)).performClick(); // the header's save keeps a draft
        UserSession.until(draft::isFinishing);
        assertEquals("2", String.valueOf(s.server.store.where("products", "name", "草稿贷").get(0).get("status")));
    }

    // A member edits one friends-only product for all and another for friends through 上传's scope popup
    @Test
    public void editLoadsTheProductAndSavesTheChange() throws Exception {
        long id = upload(s.server, "旧名称", "0.8");
        long other = upload(s.server, "另一产品", "0.9");
        UserSession.buyVip(s.server, s.userId);
        edit(id, "新名称", "600", "所有人可见");
        edit(other, "好友产品", "800", "好友可见");
        assertEquals("新名称", s.server.store.get("products", id).get("name"));
        assertEquals("1", String.valueOf(s.server.store.get("products", id).get("is_published")));
        assertEquals("0", String.valueOf(s.server.store.get("products", other).get("is_published")));
        assertEquals(2, s.server.store.where("products", "user_id", s.userId).size());
        // 我的产品 opens again with both, and its public library check lists the "all" one alone
        Intent intent = new Intent(MyApplication.getInstance(), ProductListNewActivity.class);
        intent.putExtra("type", "show");
        ProductListNewActivity list = Robolectric.buildActivity(ProductListNewActivity.class, intent).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        UserSession.until(() -> HouseJobsTest.listed(rows, "新名称") && HouseJobsTest.listed(rows, "好友产品")
                && ProductListNewActivity.productCount == 1);
        assertTrue(HouseJobsTest.listed(rows, "金额:600") && HouseJobsTest.listed(rows, "金额:800"));
        com.google.gson.JsonArray shown = s.post("product/publied_index").getAsJsonObject("data").getAsJsonArray("public_list");
        assertEquals(1, shown.size());
        assertEquals("新名称", shown.get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Opens a product's edit form, changes its name and max, and submits it through 上传 with the scope of that word. */
    private void edit(long id, String name, String max, String scope) throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), UpdateProductActivity.class);
        intent.putExtra("id", String.valueOf(id));
        UpdateProductActivity a = Robolectric.buildActivity(UpdateProductActivity.class, intent).setup().get();
        final EditText nameField = (EditText) a.findViewById(R.id.activity_add_cass_name);
        final Object old = s.server.store.get("products", id).get("name");
        UserSession.until(() -> nameField.getText().toString().equals(old));
        nameField.setText(name);
        ((EditText) a.findViewById(R.id.activity_add_product_jine2)).setText(max);
        UserSession.reachable(a.findViewById(R.id.shangchuan_chanpin)).performClick();
        UserSession.pickScope(scope);
        UserSession.until(a::isFinishing);
    }

    // A picture added to a product that has one, saved again after the upload failed offline, is kept beside it, each once
    @Test
    public void aProductPictureSavedAgainAfterAFailedUploadIsKeptOnce() throws Exception {
        long id = upload(s.server, "带图产品", "0.8");
        final UpdateProductActivity a = editWithOneWebPicture(id);
        pickPicture(a, "house.jpg");
        int port = java.net.URI.create(s.server.baseUrl()).getPort();
        s.server.stop(); // offline: the upload fails
        tap(a.findViewById(R.id.view_header_rightTx)); // 保存
        UserSession.until(() -> !a.loadingDialog.isLoading());
        s.server.start(port); // online again
        tap(a.findViewById(R.id.view_header_rightTx));
        UserSession.until(a::isFinishing);
        List<String> kept = keptPictures(id);
        assertEquals(2, kept.size());
        assertEquals("http://img.example/a.jpg", kept.get(0));
        assertTrue(kept.get(1).contains("/uploads/"));
    }

    // A picture uploaded by a save the server refused (no product name), then a second picture and a saved form:
    // the product keeps each picture once
    @Test
    public void aProductPictureUploadedByARefusedSaveIsKeptOnce() throws Exception {
        long id = upload(s.server, "带图产品", "0.8");
        final UpdateProductActivity a = editWithOneWebPicture(id);
        final EditText nameField = (EditText) a.findViewById(R.id.activity_add_cass_name);
        nameField.setText("");
        pickPicture(a, "house.jpg");
        tap(a.findViewById(R.id.view_header_rightTx)); // 保存: the picture is uploaded, the save refused
        UserSession.until(() -> "请输入产品名称".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        nameField.setText("带图产品");
        pickPicture(a, "garden.jpg");
        tap(a.findViewById(R.id.view_header_rightTx));
        UserSession.until(a::isFinishing);
        List<String> kept = keptPictures(id);
        assertEquals(kept.toString(), 3, kept.size());
        assertEquals("http://img.example/a.jpg", kept.get(0));
    }

    /** The edit form of product id ("带图产品"), given one web picture, once its name has loaded; storage is allowed. */
    private UpdateProductActivity editWithOneWebPicture(long id) throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        s.server.store.get("products", id).put("imgs", "[\"http://img.example/a.jpg\"]");
        Intent intent = new Intent(MyApplication.getInstance(), UpdateProductActivity.class);
        intent.putExtra("id", String.valueOf(id));
        final UpdateProductActivity a = Robolectric.buildActivity(UpdateProductActivity.class, intent).setup().get();
        final EditText nameField = (EditText) a.findViewById(R.id.activity_add_cass_name);
        UserSession.until(() -> nameField.getText().toString().equals("带图产品"));
        return a;
    }

    /** The pictures the server keeps for product id. */
    private List<String> keptPictures(long id) {
        return new com.google.gson.Gson().fromJson((String) s.server.store.get("products", id).get("imgs"),
                new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
    }

    /** Taps the form's add-picture cell and picks a new picture of that name in the picker it opens; waits for its compression. */
    private static void pickPicture(UpdateProductActivity a, String name) throws Exception {
        tap(a.findViewById(R.id.zuiduojiuzhang));
        UserSession.pick(a, shadowOf(a).getNextStartedActivityForResult().intent, UserSession.picture(name));
        Thread.sleep(500); // the picture's compression
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // A plan made on the add screen, its loan type from the type picker
    @Test
    public void planIsCreatedFromTheAddScreen() throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), AddingSchemeActivity.class);
        intent.putExtra("type", "add");
        AddingSchemeActivity a = Robolectric.buildActivity(AddingSchemeActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.adding_scheme_title)).setText("一抵方案");
        ((EditText) a.findViewById(R.id.adding_scheme_money)).setText("100");
        a.findViewById(R.id.adding_scheme_type).performClick(); // the loan type picker, once the types have loaded
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(MyApplication.getInstance());
        UserSession.until(() -> app.getLatestPopupWindow() != null);
        android.widget.ListView types = app.getLatestPopupWindow().getContentView().findViewById(R.id.pw_order_type_listview1);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (com.ralveza.caiwoapp.housechange.HouseJobsTest.textShown(types.getAdapter().getView(i, null, types), "银行抵押")) types.performItemClick(null, i, i);
        }
        // The annual rate (a 银行抵押 plan's unit) and the months are asked in their dialogs.
        a.findViewById(R.id.adding_scheme_rate_time).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_select_time_nian).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("年利率", ((TextView) rate.findViewById(R.id.feidan_operator_title)).getText().toString());
        ((EditText) rate.findViewById(R.id.dialog_feidan_edt2)).setText("5.6");
        rate.findViewById(R.id.feidan_ok_Btn).performClick();
        a.findViewById(R.id.adding_scheme_period_text).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        ((EditText) months.findViewById(R.id.dialog_feidan_edt2)).setText("12");
        months.findViewById(R.id.feidan_ok_Btn).performClick();
        ((EditText) a.findViewById(R.id.adding_scheme_repay_method)).setText("等额本息");
        a.findViewById(R.id.adding_scheme_submit).performClick();
        UserSession.until(a::isFinishing);
        Map<String, Object> plan = s.server.store.where("plans", "user_id", s.userId).get(0);
        assertEquals("一抵方案", plan.get("title"));
        assertEquals("100", plan.get("money"));
        assertEquals("银行抵押", plan.get("type"));
        assertEquals("5.6", plan.get("interest_rate"));
        assertEquals("年利率", plan.get("interest_rate_ym"));
        assertEquals("12", plan.get("time_limit"));
        assertEquals("等额本息", plan.get("reimbursement_means"));
        assertEquals("", plan.get("all_rate_ym")); // a field left alone sends nothing, not its label
    }

    @Test
    public void productRulesOwnerOnlyAndPublicNeedsMembership() throws Exception {
        long id = addProduct("我的产品", "1");
        JsonObject pub = s.post("product/add", "name", "公开产品", "is_published", "1");
        assertEquals("0", pub.get("code").getAsString());
        assertEquals(1, pub.get("show_buy_vip").getAsInt());
        // Search and status filters.
        addProduct("房抵草稿", "2");
        JsonObject drafts = s.post("product/index", "status", "2", "keywords", "房抵");
        assertEquals(1, drafts.getAsJsonObject("data").get("total").getAsInt());
        // Another user of the same server can neither edit nor delete it.
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        sp.putToken(s.register("13900000902").get("token").getAsString());
        assertEquals("0", s.post("product/add", "id", String.valueOf(id), "name", "改名").get("code").getAsString());
        assertEquals("0", s.post("product/del", "ids", String.valueOf(id)).get("code").getAsString());
        sp.putToken(mine);
        assertEquals("我的产品", s.server.store.get("products", id).get("name"));
        assertEquals("1", s.post("product/del", "ids", String.valueOf(id)).get("code").getAsString());
        assertTrue(s.server.store.get("products", id) == null);
    }

    /** A row of my products opens its detail; publishing it to the library is refused to a non-member, done for a member; a friend
     *  reaches it from my card's 看产品. */
    @Test
    public void productDetailOpensFromMyListAndPublishingNeedsMembership() throws Exception {
        s.post("member/section", "hangye_id", "2", "city_id", "310100"); // I work in finance, as the section picker keeps it
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putSection_id("2");
        assertEquals("1", s.post("product/add", "name", "房抵快贷", "status", "1", "product_typename", "银行抵押",
                "is_published", "0", "money_min", "50", "money_max", "500",
                "interest_rate", "[{\"key\":\"12个月\",\"value\":\"0.6%\"}]").get("code").getAsString());
        long id = ((Number) s.server.store.where("products", "name", "房抵快贷").get(0).get("id")).longValue();
        Intent intent = new Intent(MyApplication.getInstance(), ProductListNewActivity.class);
        intent.putExtra("type", "show");
        final ProductListNewActivity list = Robolectric.buildActivity(ProductListNewActivity.class, intent).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        final ProductDeatilsNewActivity a = Robolectric.buildActivity(ProductDeatilsNewActivity.class, open).setup().get();
        final android.widget.TextView name = a.findViewById(R.id.activity_add_cass_name_new);
        UserSession.until(() -> "房抵快贷".equals(name.getText().toString()));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.chanpinxiangqing_imageview_bianji).getVisibility());
        final int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        a.findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku_imageview).performClick();
        UserSession.until(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        assertEquals("0", String.valueOf(s.server.store.get("products", id).get("is_published")));
        // a member's press puts it in the library
        UserSession.buyVip(s.server, s.userId);
        a.findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku_imageview).performClick();
        UserSession.until(() -> "1".equals(String.valueOf(s.server.store.get("products", id).get("is_published"))));
        // A friend of the team identity reaches it through my card's 看产品, as I work in finance, and my products' list.
        String me = String.valueOf(s.user().get("identifier"));
        Intent mine = s.friendsCardGoods("13900000903");
        assertEquals(ProductListNewActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(me, mine.getStringExtra("user_id"));
        final ProductListNewActivity theirs = Robolectric.buildActivity(ProductListNewActivity.class, mine).setup().get();
        final ListView their = ((PullToRefreshListView) theirs.findViewById(R.id.activity_chanpin_listview2)).getRefreshableView();
        UserSession.until(() -> com.ralveza.caiwoapp.housechange.HouseJobsTest.listed(their, "房抵快贷"));
        their.performItemClick(their.getAdapter().getView(0, null, their), 0, 0);
        final ProductDeatilsNewActivity detail = Robolectric.buildActivity(ProductDeatilsNewActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
        final android.widget.TextView shown = detail.findViewById(R.id.activity_add_cass_name_new);
        UserSession.until(() -> "房抵快贷".equals(shown.getText().toString()));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.chanpinxiangqing_imageview_bianji).getVisibility()); // no owner's 编辑 for him
    }

    /** Taps a control of a memo screen once it is reachable on the default screen (UserSession.reachable). */
    private static void tap(View v) {
        UserSession.reachable(v).performClick();
    }

    /** From the work tab's 备忘录, a folder, a memo with text and a photo and one with a voice note, found, edited and deleted. */
    @Test
    public void memosAreKeptFoundEditedAndDeletedFromTheWorkTab() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent opened = s.workTool("备忘录");
        assertEquals(MemorandumActivity.class.getName(), opened.getComponent().getClassName());
        MemorandumActivity memos = Robolectric.buildActivity(MemorandumActivity.class, opened).setup().get();
        final ListView folders = memos.findViewById(R.id.activity_memorandum_listview);
        tap(memos.findViewById(R.id.activity_memorandum_xinjian));
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.dialog_feidan_edt3)).setText("客户");
        label.findViewById(R.id.feidan_ok_Btn).performClick();
        UserSession.until(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2); // the header and the folder
        assertEquals("客户", ((TextView) folders.getAdapter().getView(1, null, folders).findViewById(R.id.adapter_beiwanglu_name)).getText().toString());
        folders.performItemClick(null, 1, 1);
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class, shadowOf(memos).getNextStartedActivity()).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_memorandum_listview)).getRefreshableView();

        // A memo with text and a photo from the album.
        tap(list.findViewById(R.id.activity_memorandumlist_xinjian));
        final MemorandumCreateActivity note = Robolectric.buildActivity(MemorandumCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.activity_beiwanglu_create_edtext)).setText("周五带看望京花园");
        tap(note.findViewById(R.id.beiwanglu_create_paizhao));
        android.widget.ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1); // 从相册选择
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(UserSession.picture("memo.jpg"))));
        final android.widget.GridView photos = note.findViewById(R.id.activity_beiwanglu_create_tupian);
        UserSession.until(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        tap(note.findViewById(R.id.view_header_rightTx)); // 完成
        UserSession.until(note::isFinishing);

        // A memo with a voice note, recorded in the record popup and uploaded.
        tap(list.findViewById(R.id.activity_memorandumlist_xinjian));
        final MemorandumCreateActivity voice = Robolectric.buildActivity(MemorandumCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        tap(voice.findViewById(R.id.beiwanglu_create_yuyin));
        final View recorder = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        recorder.findViewById(R.id.tv_start_recording).performClick();
        recorder.findViewById(R.id.tv_start_recording).performClick();
        UserSession.until(() -> recorder.findViewById(R.id.wave_view).getVisibility() == View.GONE); // the recorder has stopped writing
        recorder.findViewById(R.id.tv_send).performClick();
        final ListView voices = voice.findViewById(R.id.activity_beiwanglu_create_yuyin);
        UserSession.until(() -> voices.getAdapter() != null && voices.getAdapter().getCount() == 1);
        voice.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(voice::isFinishing);
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2); // the list follows the saves
        List<Map<String, Object>> kept = s.server.store.where("memos", "user_id", s.userId);
        assertEquals(1, kept.get(0).get("img_count"));
        assertEquals(1, kept.get(1).get("voice_count"));

        // Found from the memo page's search, opened and edited.
        MemorandumSearchActivity search = searchMemos(memos, "望京");
        final ListView found = ((PullToRefreshListView) search.findViewById(R.id.activity_memorandum_listview)).getRefreshableView();
        UserSession.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertFalse(search.findViewById(R.id.beiwanglu_kong).isShown()); // no 暂无备忘录 over the memo found
        UserSession.reachable(found.getChildAt(0));
        found.performItemClick(null, 0, 0);
        final MemorandumCreateActivity edit = Robolectric.buildActivity(MemorandumCreateActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        final EditText text = edit.findViewById(R.id.activity_beiwanglu_create_edtext);
        UserSession.until(() -> text.getText().toString().equals("周五带看望京花园"));
        text.setText("周六带看望京花园");
        edit.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(edit::isFinishing);
        assertEquals("周六带看望京花园", s.server.store.get("memos", ((Number) kept.get(0).get("id")).longValue()).get("title"));
        assertEquals(1, s.server.store.get("memos", ((Number) kept.get(0).get("id")).longValue()).get("img_count"));
        // It stays in its folder (the search hands the edit type "0"): the folder's list, reloaded by the save, shows it.
        UserSession.until(() -> com.ralveza.caiwoapp.housechange.HouseJobsTest.listed(rows, "周六带看望京花园"));

        // The voice memo is deleted from the folder's list in its edit mode.
        tap(list.findViewById(R.id.view_header_rightTx)); // 编辑
        int v = "1段语音".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.adapter_beiwanglu_list_content)).getText().toString()) ? 0 : 1;
        rows.getAdapter().getView(v, null, rows).findViewById(R.id.adapter_beiwanglu_list_select).performClick();
        tap(list.findViewById(R.id.beiwanglu_listview_shanchu));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除选中的备忘录吗?", ((TextView) ask.findViewById(R.id.tv_operator_content)).getText().toString());
        ask.findViewById(R.id.ok_Btn).performClick();
        // the row goes at once; the server's delete is its reply
        UserSession.until(() -> rows.getAdapter().getCount() == 1 && s.server.store.where("memos", "user_id", s.userId).size() == 1);
        assertEquals("周六带看望京花园", s.server.store.where("memos", "user_id", s.userId).get(0).get("title"));

        // The folder is deleted from the memo page's edit mode; its memo stays, outside any folder.
        tap(memos.findViewById(R.id.view_header_rightTx)); // 编辑
        folders.getAdapter().getView(1, null, folders).findViewById(R.id.adapter_beiwanglu_icon).performClick();
        tap(memos.findViewById(R.id.beiwanglu_listview_shanchu));
        tap(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.shanbeiwanglu_wenjianjia));
        UserSession.until(() -> folders.getAdapter().getCount() == 1);
        assertTrue(s.server.store.where("memo_types", "user_id", s.userId).isEmpty());
        assertEquals("0", s.server.store.where("memos", "user_id", s.userId).get(0).get("type"));
    }

    /** A photo taken with the camera for a new memo is uploaded into the memo beside its text, and the memo is saved with both. */
    @Test
    public void memoPhotoTakenWithTheCameraIsKeptBesideItsText() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MemorandumActivity memos = Robolectric.buildActivity(MemorandumActivity.class, s.workTool("备忘录")).setup().get();
        final ListView folders = memos.findViewById(R.id.activity_memorandum_listview);
        tap(memos.findViewById(R.id.activity_memorandum_xinjian));
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.dialog_feidan_edt3)).setText("客户");
        label.findViewById(R.id.feidan_ok_Btn).performClick();
        UserSession.until(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2);
        folders.performItemClick(null, 1, 1);
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class, shadowOf(memos).getNextStartedActivity()).setup().get();
        tap(list.findViewById(R.id.activity_memorandumlist_xinjian));
        final MemorandumCreateActivity note = Robolectric.buildActivity(MemorandumCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.activity_beiwanglu_create_edtext)).setText("周五带看望京花园");
        tap(note.findViewById(R.id.beiwanglu_create_paizhao));
        android.widget.ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0); // 拍照
        Intent camera = shadowOf(note).getNextStartedActivity();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(note.getFilesDir(), "toupload.png"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } // what the camera writes
        shadowOf(note).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        final android.widget.GridView photos = note.findViewById(R.id.activity_beiwanglu_create_tupian);
        UserSession.until(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        tap(note.findViewById(R.id.view_header_rightTx)); // 完成
        UserSession.until(note::isFinishing);
        Map<String, Object> kept = s.server.store.where("memos", "user_id", s.userId).get(0);
        assertEquals("周五带看望京花园", kept.get("title"));
        assertEquals(1, kept.get("img_count"));
    }

    /** A folder's list, scrolled on to its second page and then searched, shows the memos found, each once. */
    @Test
    public void memoListSearchedAfterItsSecondPageShowsTheMemosFoundOnce() throws Exception {
        MemorandumActivity memos = Robolectric.buildActivity(MemorandumActivity.class, s.workTool("备忘录")).setup().get();
        final ListView folders = memos.findViewById(R.id.activity_memorandum_listview);
        tap(memos.findViewById(R.id.activity_memorandum_xinjian));
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.dialog_feidan_edt3)).setText("客户");
        label.findViewById(R.id.feidan_ok_Btn).performClick();
        UserSession.until(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2);
        Object folder = s.server.store.where("memo_types", "user_id", s.userId).get(0).get("id");
        for (int i = 1; i <= 22; i++) s.post("memo/add", "type", String.valueOf(folder), "content", "{\"title\":\"看房" + i + "\"}");
        folders.performItemClick(null, 1, 1);
        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class, shadowOf(memos).getNextStartedActivity()).setup().visible().get();
        PullToRefreshListView pull = list.findViewById(R.id.activity_memorandum_listview);
        final ListView rows = pull.getRefreshableView();
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
        rows.setSelection(19); // scrolled to the bottom: the next page loads
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        pull.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        UserSession.until(() -> rows.getAdapter().getCount() == 22);
        ((EditText) list.findViewById(R.id.activity_memorandumlist_searchtext)).setText("看房1");
        tap(list.findViewById(R.id.activity_memorandumlist_searchImg));
        UserSession.until(() -> rows.getAdapter().getCount() == 11); // 看房1 and 看房10 to 看房19
    }

    /** Memos found by the memo page's search and deleted there leave the search's list. */
    @Test
    public void memosDeletedFromTheSearchLeaveItsList() throws Exception {
        s.post("memo/add", "content", "{\"title\":\"周五带看望京花园\"}");
        MemorandumActivity memos = Robolectric.buildActivity(MemorandumActivity.class, s.workTool("备忘录")).setup().get();
        MemorandumSearchActivity search = searchMemos(memos, "望京");
        final ListView found = ((PullToRefreshListView) search.findViewById(R.id.activity_memorandum_listview)).getRefreshableView();
        UserSession.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        tap(search.findViewById(R.id.view_header_rightTx)); // 编辑
        found.getAdapter().getView(0, null, found).findViewById(R.id.adapter_beiwanglu_list_select).performClick();
        tap(search.findViewById(R.id.beiwanglu_listview_shanchu));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        UserSession.until(() -> s.server.store.where("memos", "user_id", s.userId).isEmpty() && found.getAdapter().getCount() == 0);
    }

    /** Opens the memo page's search bar and searches for the word from the keyboard. */
    private static MemorandumSearchActivity searchMemos(MemorandumActivity memos, String word) {
        UserSession.reachable(((android.view.ViewGroup) memos.findViewById(R.id.activity_memorandum_relayout)).getChildAt(0)); // the bar's word is its hint
        memos.findViewById(R.id.activity_memorandum_relayout).performClick();
        MemorandumSearchActivity search = Robolectric.buildActivity(MemorandumSearchActivity.class, shadowOf(memos).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.activity_memorandumlist_searchtext);
        box.setText(word);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return search;
    }
}
