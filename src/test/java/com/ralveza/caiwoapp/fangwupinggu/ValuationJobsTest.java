/*
 * Robolectric tests drive the property-valuation screens end to end against a stub server held by
 * a UserSession, which is created for a fixed mobile number before each test and stopped after it.
 * Each test opens an activity, clicks views or reads private fields by reflection, waits with
 * UserSession.until for asynchronous answers, and then checks widget text, toasts, dialogs or rows
 * in the server's store. paidValuation seeds and pays a manual valuation through the HTTP API, so
 * the result, booking-form and history tests begin from a paid valuation. resultRows, booking and
 * surveyTab are chained in that order to reach a survey tab. Robolectric's queue of started
 * activities and its latest toast and dialog are shared by all steps, so helpers take intents off
 * the queue in the order the screens start them.
 */
package com.ralveza.caiwoapp.fangwupinggu;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FangChanPingGuGongSiBean;
import com.ralveza.caiwoapp.app.bean.RenGongGuJiaListBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.EvalueListActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.FangChanPingGuActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.GuJiaDoneActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.GuZhiResultActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep1Activity;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep2Activity;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep3Activity;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanShowActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZhifFuChengGongActivity;
import com.ralveza.caiwoapp.fangwupinggu.fragment.AppraisalReportFragment;
import com.ralveza.caiwoapp.fangwupinggu.fragment.EvaluationReportFragment;
import com.ralveza.caiwoapp.fangwupinggu.fragment.EvalueListFragment;
import com.ralveza.caiwoapp.fangwupinggu.fragment.ManualAppraisalListFragment;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** The valuation home and the manual valuation, from the valuation home, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ValuationJobsTest {
    /**
     * A new session for every test; every helper and test reaches the server, its store, the user
     * id and the mobile number through this field.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        // Tests read s.userId and s.mobile from the session later instead of repeating this
        // number.
        s = new UserSession("13900001603");
    }

    @After
    public void stop() {
        // JUnit runs this even when the test has failed, so the session is stopped either way.
        s.stop();
    }

    /**
     * Reads a field by name, walking from the object's runtime class up through each superclass,
     * because getDeclaredField only sees fields declared on that exact class; a field declared in
     * an activity's base class is found on a later pass of the loop.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                // setAccessible lets the read get past Java access checks on private fields; the
                // first class in the chain that declares the name wins, so a subclass field hides
                // one of the same name further up.
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the name, so a renamed field fails the
        // calling test here rather than yielding null.
        throw new NoSuchFieldException(name);
    }

    /** The next screen the app starts, once it has started one of the given class. */
    private static Intent started(Class<?> screen) throws Exception {
        // Polls until the head of the started-activity queue targets the wanted class; peek leaves
        // the intent queued, so an intent for another class at the head is not skipped and keeps
        // the condition false while it stays there.
        UserSession.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        // Only after the peek has matched is the intent popped, so the returned intent is the one
        // that was checked and the queue moves on by exactly one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clickRow(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter instead of using an on-screen child, then
        // clicks the view with the given id inside it; the click reaches the app only if getView
        // attaches that listener when it builds the row.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    /** A manual valuation of a flat in a seeded community, priced, chosen and paid: what a manual valuation leaves behind. */
    private long paidValuation() throws Exception {
        // The valuation row is written straight into the store with status 0 and the flat's
        // location, use, area and time, so the step-one screen is not needed; the returned map
        // carries the id the store gave it.
        Map<String, Object> v = s.server.store.add("manual_valuations", s.userId, map("status", 0, "house_location", "北京市望京花园3号楼",
                "house_yongtu", "住宅", "house_area", "100", "date_time", "2026-12-01 10:00"));
        // The API calls below take the id as a string, while the method returns it in the store's
        // own Long form.
        String unid = String.valueOf(v.get("id"));
        // Step two is posted with one bank id and one company id, as the step-two screen would
        // send them.
        s.post("house_pinggu/pinggu_rengong_step2", "unid", unid, "pinggu_bank_unids", "1", "pinggu_company_unids", "1");
        // A balance of 500 is put in the store so the payment below can be taken from the wallet
        // without a top-up.
        s.server.store.update("users", s.userId, map("wallet_money", "500.00"));
        // The pay password is set and then verified before to_pay is called.
        s.post("member/paypassword", "pay_password", "135790");
        s.post("member/verify_paypassword", "pay_password", "135790");
        // The payment must answer code 1; checking it here stops a caller whose payment failed at
        // this setup rather than at a later, less clear assertion.
        assertEquals("1", s.post("house_pinggu/to_pay", "unid", unid).get("code").getAsString());
        // The cast expects the store to keep ids as Long; callers look up valuation_results and
        // open the result screen by this id.
        return (Long) v.get("id");
    }

    @Test
    public void valuationHomeShowsEachValuationCityWithItsFigures() throws Exception {
        // A null intent opens the home screen on its own; its city tabs and figures arrive later
        // from the server.
        FangChanPingGuActivity home = s.open(FangChanPingGuActivity.class, null);
        TabLayout tabs = home.findViewById(R.id.classify_tablayout);
        // Two tabs means the server's cities have been laid out; reading the tabs before this
        // would find an empty TabLayout.
        UserSession.until(() -> tabs.getTabCount() == 2);
        // The tabs use custom TextViews, so the city name is read from each tab's custom view and
        // not from the tab's own text.
        assertEquals("北京", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        GridView figures = home.findViewById(R.id.activity_fangyuanfenbu_gridview1);
        // The grid shows the figures of the first city, two cells here.
        assertEquals(2, figures.getAdapter().getCount());
    }

    @Test
    public void automaticValuationOfAPickedCommunityShowsItsPriceAndIsKept() throws Exception {
        FangChanPingGuActivity home = s.open(FangChanPingGuActivity.class, null);
        // The click only queues an intent; started waits for it and s.open launches that intent as
        // the next screen.
        home.findViewById(R.id.zidonggujia).performClick();
        ZiDongGuJiaActivity auto = s.open(ZiDongGuJiaActivity.class, started(ZiDongGuJiaActivity.class));
        // The city list arrives asynchronously; opening the city picker before it is filled would
        // offer nothing to pick.
        UserSession.until(() -> !((List<?>) field(auto, "chengShiList")).isEmpty());
        auto.findViewById(R.id.activity_zidonggujia_chengshi).performClick();
        // Taps the first city in the picker popup's primary list.
        pick(field(auto, "chengShiPicker"), 0);
        ((EditText) auto.findViewById(R.id.activity_zidonggujia_xiaoquming)).setText("望京");
        // The search by the typed community name creates xiaoQuPicker once the server answers,
        // which is why the next line waits for the field to be non-null.
        auto.findViewById(R.id.activity_zidonggujia_xiaoqumingchaxun).performClick();
        UserSession.until(() -> field(auto, "xiaoQuPicker") != null);
        pick(field(auto, "xiaoQuPicker"), 0);
        // Picking the first match writes its name into the community TextView, which is what the
        // valuation request is then made for.
        assertEquals("望京花园", ((TextView) auto.findViewById(R.id.activity_zidonggujia_xiaoqu)).getText().toString());
        ((EditText) auto.findViewById(R.id.activity_zidonggujia_mianji)).setText("100");
        UserSession.reachable(auto.findViewById(R.id.activity_zidonggujia_lijigujia)).performClick();

        GuZhiResultActivity result = s.open(GuZhiResultActivity.class, started(GuZhiResultActivity.class));
        TextView total = (TextView) field(result, "totalPriceText");
        // The price is written by a later server answer, so the test waits for the text instead of
        // reading it once.
        UserSession.until(() -> "650.00".equals(total.getText().toString()));
        // The automatic valuation is also kept against the user; the first kept row must carry the
        // picked community's name.
        Map<String, Object> kept = s.server.store.where("auto_valuations", "user_id", s.userId).get(0);
        assertEquals("望京花园", kept.get("communityName"));
    }

    /** Picks a row of a picker popup's first list, as a tap on it does. */
    private static void pick(Object popup, int position) throws Exception {
        // primaryListView is the popup's first list, read by reflection because the popup does not
        // expose it.
        ListView list = (ListView) field(popup, "primaryListView");
        // performItemClick goes through the list's item-click listener with a row the adapter
        // builds, so the popup's own handler runs as for a tap; the position doubles as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void manualValuationIsEnteredPricedAndPaidFromTheWallet() throws Exception {
        // The pay password is set on the server and also saved locally through SpUtils, so the
        // wallet payment at the end can be confirmed by typing it into the password dialog.
        s.post("member/paypassword", "pay_password", "135790");
        SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("135790");
        FangChanPingGuActivity home = s.open(FangChanPingGuActivity.class, null);
        UserSession.until(() -> ((TabLayout) home.findViewById(R.id.classify_tablayout)).getTabCount() == 2); // the cities have come, the page no longer moves
        // The manual-valuation entry is clicked only once the page has stopped moving, as the
        // comment above notes.
        UserSession.reachable(home.findViewById(R.id.rengonggujia22)).performClick();
        // The step-one intent is taken from the home screen's own shadow, since the click has
        // already queued it.
        RenGongGuJiaStep1Activity step1 = s.open(RenGongGuJiaStep1Activity.class, shadowOf(home).getNextStartedActivity());
        // External storage is reported as mounted so the certificate photo's click goes on to the
        // permission request asserted next.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        UserSession.reachable(step1.findViewById(R.id.activity_step1_fangchanzheng_img)).performClick(); // the certificate photo first asks for storage
        // Both the read and the write storage permissions must be requested together in one
        // request, in that order.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                java.util.Arrays.asList(shadowOf(step1).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission prompt
        ((EditText) step1.findViewById(R.id.activity_step1_fangwuzuoluo)).setText("北京市望京花园3号楼");
        UserSession.reachable(step1.usageView); // the use picker shows its prompt
        step1.usageView.setText("住宅");
        ((EditText) step1.findViewById(R.id.activity_step1_jianzhumianji)).setText("100");
        ((EditText) step1.findViewById(R.id.activity_step1_suozailouceng)).setText("3");
        ((EditText) step1.findViewById(R.id.activity_step1_cengshu)).setText("18");
        // The next button sends the location, use, area, floor and storey count typed above and
        // leads to step two.
        step1.findViewById(R.id.activity_step1_xiayibu).performClick();
        RenGongGuJiaStep2Activity step2 = s.open(RenGongGuJiaStep2Activity.class, started(RenGongGuJiaStep2Activity.class));
        ListView companies = step2.findViewById(R.id.activity_step1_gonsi);
        // The company adapter is null until the first answer, so both conditions are needed; two
        // companies must be listed before rows are clicked.
        UserSession.until(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 2);
        // Clicking the bank field creates bankPopup, which the test waits for before reading its
        // list.
        step2.bankTextView.performClick();
        UserSession.until(() -> field(step2, "bankPopup") != null);
        ListView banks = (ListView) field(field(step2, "bankPopup"), "bankListView");
        // The first bank row is tapped through the list's item-click handler with a row the
        // adapter builds.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals("中国工商银行", step2.bankTextView.getText().toString());
        // The test waits, after the bank pick, for the first company's is_allow_select to read 1
        // before it clicks any row.
        UserSession.until(() -> "1".equals(((FangChanPingGuGongSiBean.DataBean) companies.getAdapter().getItem(0)).getIs_allow_select()));
        // Both companies are selected; the final assertion expects their names joined by a comma
        // in pinggu_company.
        clickRow(companies, 0, R.id.adapter_gongsiselect);
        clickRow(companies, 1, R.id.adapter_gongsiselect);
        step2.findViewById(R.id.activity_step2_xiayibu).performClick();
        RenGongGuJiaStep3Activity step3 = s.open(RenGongGuJiaStep3Activity.class, started(RenGongGuJiaStep3Activity.class));
        TextView balance = step3.findViewById(R.id.activity_rengonggujia_step3_caibiyue);
        // Waiting for the price of 250 in coins ensures step three has its price before the pay
        // option is pressed.
        UserSession.until(() -> "250才币".equals(((TextView) step3.findViewById(R.id.activity_rengonggujia_step3_caibi)).getText().toString()));
        // Clicking the original-price view opens discountDialog, whose rootView holds the pay tip
        // button pressed now and again after the top-up.
        UserSession.reachable(step3.findViewById(R.id.activity_rengonggujia_step3_yuanjia)).performClick();
        View tip = (View) field(field(step3, "discountDialog"), "rootView");
        tip.findViewById(R.id.view_posterpay_tips_jiesuo_tip).performClick();
        // The balance is short: the step offers the top-up; 500 is paid in there (the provider's payment is the test's own call).
        ((View) field(field(step3, "payConfirmDialog"), "tipView")).findViewById(R.id.view_posterpay_tips_jiesuo).performClick();
        // The top-up screen's intent is kept so a result can be handed back to step three from it
        // later.
        Intent topUp = started(com.ralveza.caiwoapp.wxapi.WXPayEntryActivity.class);
        // The charge order is created, marked paid by the provider stub and then confirmed by the
        // callback, so the 500 reaches the wallet through the server's own callback path.
        String no = s.post("pay/alipay_charge", "amount", "500", "pay_source", "android").get("pay_order_no").getAsString();
        server.Wallet.providerPaid(s.server, no);
        s.post("pay/alipay_callback", "out_trade_no", no);
        shadowOf(step3).receiveResult(topUp, Activity.RESULT_CANCELED, null); // back from the top-up screen
        // Step three must show the new balance of 500 before the pay tip is pressed again.
        UserSession.until(() -> balance.getText().toString().contains("500"));
        tip.findViewById(R.id.view_posterpay_tips_jiesuo_tip).performClick();
        // Typing the password into the latest dialog confirms the wallet payment.
        UserSession.typePassword(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "135790");
        // The done screen starting is the sign that the payment has gone through.
        started(GuJiaDoneActivity.class);

        Map<String, Object> v = s.server.store.where("manual_valuations", "user_id", s.userId).get(0);
        // Status 1 marks the valuation as paid.
        assertEquals(1L, ((Number) v.get("status")).longValue());
        assertEquals("京诚评估,华信评估", v.get("pinggu_company"));
        // The wallet went from 500 after the top-up to 250 after paying the price of 250.
        assertEquals("250.00", s.user().get("wallet_money"));
        // Two result rows, as many as the companies chosen above.
        assertEquals(2, s.server.store.where("valuation_results", "manual_id", v.get("id")).size());
    }

    // The certificate photo's upload is refused (the session has ended): the loading goes and the server's word is shown
    @Test
    public void aRefusedCertificatePhotoUploadTakesTheLoadingDownAndSaysWhy() throws Exception {
        FangChanPingGuActivity home = s.open(FangChanPingGuActivity.class, null);
        UserSession.until(() -> ((TabLayout) home.findViewById(R.id.classify_tablayout)).getTabCount() == 2);
        UserSession.reachable(home.findViewById(R.id.rengonggujia22)).performClick();
        RenGongGuJiaStep1Activity step1 = s.open(RenGongGuJiaStep1Activity.class, shadowOf(home).getNextStartedActivity());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Both storage permissions are granted up front, so the picture pick goes ahead without
        // the permission request seen in the previous test.
        shadowOf(step1.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logging out on the server before the pick is what makes the later upload refused.
        s.post("member/logout");
        pickPictures(step1, step1.findViewById(R.id.activity_step1_fangchanzheng_img), UserSession.picture("certificate.png"));
        // The refusal arrives asynchronously, so the login prompt toast is waited for and then the
        // loading dialog must be closed too.
        UserSession.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        UserSession.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // The 净值报告 survey sent before its picked pictures are compressed asks the user to wait
    @Test
    public void aNetValueSurveySentBeforeItsPicturesAreReadyAsksToWait() throws Exception {
        // Seeds and pays a valuation, opens its result screen, taps the first row's booking button
        // and opens the booking form with that intent.
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking(resultRows(paidValuation())));
        View page = surveyTab(form, 1, AppraisalReportFragment.class).getView();
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_fangben_img), UserSession.picture("house.png"));
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_qishui_img), UserSession.picture("tax.png"));
        ((TextView) page.findViewById(R.id.jingzhibaogao_yuyueshijian)).setText("2026-12-20 10:00"); // as the date picker sets it
        // The send button is made reachable before the ID card is picked, so the click below can
        // follow the pick with no wait in between.
        View send = UserSession.reachable(page.findViewById(R.id.jingzhibaogao_tijiao));
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_shenfenzheng_img), UserSession.picture("idcard.png"));
        send.performClick(); // the ID card has not come back to the main thread
        // The toast must be the wait message, so the form did not send with the ID card still
        // pending.
        assertEquals("图片处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    // The 评估报告 survey sent before its picked ID card is compressed asks the user to wait and takes its loading down
    @Test
    public void anAppraisalSurveySentBeforeItsPicturesAreReadyAsksToWait() throws Exception {
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking(resultRows(paidValuation())));
        View page = surveyTab(form, 0, EvaluationReportFragment.class).getView();
        pickPictures(form, page.findViewById(R.id.pinggubaogao_fangben_img), UserSession.picture("house.png"));
        ((TextView) page.findViewById(R.id.pinggubaogao_yuyueshijian)).setText("2026-12-20 10:00"); // as the date picker sets it
        View send = UserSession.reachable(page.findViewById(R.id.pinggubaogao_tijiao));
        pickPictures(form, page.findViewById(R.id.pinggubaogao_shenfenzheng_img), UserSession.picture("idcard.png"));
        send.performClick(); // the ID card has not come back to the main thread
        assertEquals("图片处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Unlike the net-value tab, this tab must also have closed its loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // The survey's picture upload is refused (the session has ended): either tab shows the server's word, 评估报告 takes its loading down
    @Test
    public void aRefusedSurveyPictureUploadSaysWhy() throws Exception {
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking(resultRows(paidValuation())));
        Fragment appraisal = surveyTab(form, 0, EvaluationReportFragment.class);
        pickPictures(form, appraisal.getView().findViewById(R.id.pinggubaogao_shenfenzheng_img), UserSession.picture("idcard.png"));
        pickPictures(form, appraisal.getView().findViewById(R.id.pinggubaogao_fangben_img), UserSession.picture("house.png"));
        ((TextView) appraisal.getView().findViewById(R.id.pinggubaogao_yuyueshijian)).setText("2026-12-20 10:00"); // as the date picker sets it
        Fragment netValue = surveyTab(form, 1, AppraisalReportFragment.class);
        for (int picker : new int[] {R.id.jingzhibaogao_shenfenzheng_img, R.id.jingzhibaogao_fangben_img, R.id.jingzhibaogao_qishui_img}) {
            pickPictures(form, netValue.getView().findViewById(picker), UserSession.picture("survey.png"));
        }
        ((TextView) netValue.getView().findViewById(R.id.jingzhibaogao_yuyueshijian)).setText("2026-12-20 10:00");
        // Five is the total of compressed pictures, two on the appraisal tab plus three on the
        // net-value tab; waiting for it means both sends go on to the upload and do not stop at
        // the wait message.
        UserSession.until(() -> compressed(appraisal) + compressed(netValue) == 5);
        // The logout comes only after compression, so the refusal comes from the upload itself.
        s.post("member/logout");
        UserSession.reachable(netValue.getView().findViewById(R.id.jingzhibaogao_tijiao)).performClick();
        UserSession.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the appraisal tab's toast cannot be the one left over from the net-value tab.
        ShadowToast.reset();
        // Switches back to the appraisal tab as a tap does before its send is pressed.
        surveyTab(form, 0, EvaluationReportFragment.class);
        UserSession.reachable(appraisal.getView().findViewById(R.id.pinggubaogao_tijiao)).performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be showing right after the click and then close once the refusal
        // arrives.
        assertTrue(loading.isShowing());
        UserSession.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing());
    }

    // The 净值报告 survey sent again after it asked to wait for its house certificate keeps its ID card once
    @Test
    public void aNetValueSurveySentAgainAfterWaitingKeepsItsIdCardOnce() throws Exception {
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking(resultRows(paidValuation())));
        Fragment survey = surveyTab(form, 1, AppraisalReportFragment.class);
        View page = survey.getView();
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_shenfenzheng_img), UserSession.picture("idcard.png"));
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_qishui_img), UserSession.picture("tax.png"));
        appointment(page, R.id.jingzhibaogao_yuyueshijian, R.id.jingzhibaogao_yuyueshijian_dizhi, R.id.jingzhibaogao_yuyueshijian_shoujihao,
                R.id.jingzhibaogao_yuyueshijian_shoujianrenmingcheng);
        View send = UserSession.reachable(page.findViewById(R.id.jingzhibaogao_tijiao));
        // The ID card and the tax picture must be compressed before the house certificate is
        // picked, so that only the house certificate is pending at the first send.
        UserSession.until(() -> compressed(survey) == 2);
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_fangben_img), UserSession.picture("house.png"));
        // The first send puts the ID card up and then stops with the wait message.
        sentWhileCompressing(send, survey);
        // The second send completes the form, and must not put the ID card up a second time.
        send.performClick();
        // The form finishing is the sign that the survey was submitted.
        UserSession.until(form::isFinishing);
        String kept = String.valueOf(s.server.store.where("field_surveys", "user_id", s.userId).get(0).get("idcard_img"));
        // idcard_img is stored as a JSON array; one entry means the ID card uploaded at the first
        // send was kept just once.
        assertEquals(1, new com.google.gson.JsonParser().parse(kept).getAsJsonArray().size());
    }

    // The 评估报告 survey sent again after it asked to wait for its house certificate keeps its ID card once
    @Test
    public void anAppraisalSurveySentAgainAfterWaitingKeepsItsIdCardOnce() throws Exception {
        // Same steps as the net-value case on the appraisal tab, which has no tax picture, so only
        // the ID card is waited for before the house certificate is picked.
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking(resultRows(paidValuation())));
        Fragment survey = surveyTab(form, 0, EvaluationReportFragment.class);
        View page = survey.getView();
        pickPictures(form, page.findViewById(R.id.pinggubaogao_shenfenzheng_img), UserSession.picture("idcard.png"));
        appointment(page, R.id.pinggubaogao_yuyueshijian, R.id.pinggubaogao_yuyueshijian_dizhi, R.id.pinggubaogao_yuyueshijian_shoujihao,
                R.id.pinggubaogao_yuyueshijian_shoujianrenmingcheng);
        View send = UserSession.reachable(page.findViewById(R.id.pinggubaogao_tijiao));
        UserSession.until(() -> compressed(survey) == 1);
        pickPictures(form, page.findViewById(R.id.pinggubaogao_fangben_img), UserSession.picture("house.png"));
        sentWhileCompressing(send, survey);
        send.performClick();
        UserSession.until(form::isFinishing);
        String kept = String.valueOf(s.server.store.where("field_surveys", "user_id", s.userId).get(0).get("idcard_img"));
        assertEquals(1, new com.google.gson.JsonParser().parse(kept).getAsJsonArray().size());
    }

    /** Fills the survey's time (as the date picker sets it), address, mobile and name. */
    private void appointment(View page, int time, int address, int mobile, int name) {
        ((TextView) page.findViewById(time)).setText("2026-12-20 10:00");
        ((EditText) page.findViewById(address)).setText("北京市望京花园3号楼");
        ((EditText) page.findViewById(mobile)).setText(s.mobile);
        ((EditText) page.findViewById(name)).setText("张三");
    }

    /** Sends the survey while its house certificate's compression has not come back: the ID card goes up, then it asks to wait. */
    private static void sentWhileCompressing(View send, Fragment survey) throws Exception {
        // Clicks send once; the ID card's upload has not finished when the click returns.
        send.performClick();
        // Polls idCardUrls for at most 500 × 20 ms, that is 10 seconds, sleeping the test thread
        // instead of using until.
        for (int i = 0; i < 500 && ((List<?>) field(survey, "idCardUrls")).isEmpty(); i++) {
            Thread.sleep(20); // the main thread is not run meanwhile, so it has not heard of the compressed house certificate
        }
        // Only then is the wait toast waited for.
        UserSession.until(() -> "图片处理中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** How many of its picked pictures the form holds compressed (in its maps from picked path to compressed file). */
    private static int compressed(Fragment form) throws Exception {
        // Sums the sizes of every Map field declared on the fragment's own class, superclass
        // fields not counted; with one picture in idCardFiles and one in houseCertFiles the result
        // is 2.
        int n = 0;
        for (Field f : form.getClass().getDeclaredFields()) {
            if (Map.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                n += ((Map<?, ?>) f.get(form)).size();
            }
        }
        return n;
    }

    /** The rows of the valuation's result screen. */
    private ListView resultRows(long id) throws Exception {
        // The result screen takes the valuation id as a string extra named unid.
        RenGongGuZhiResultActivity screen = s.open(RenGongGuZhiResultActivity.class, new Intent().putExtra("unid", String.valueOf(id)));
        // The rows are read from the screen's private list field.
        return (ListView) field(screen, "detailListView");
    }

    /** The booking form the first result row's 委托实勘 opens, once the result has come. */
    private Intent booking(ListView results) throws Exception {
        // Waits for laid-out children and not for the adapter's count, since the click below needs
        // an on-screen row.
        UserSession.until(() -> results.getChildCount() > 0);
        // The first row's booking button opens the booking form; its intent is returned for
        // s.open.
        UserSession.reachable(results.getChildAt(0).findViewById(R.id.adapter_rengongguzhi_state2)).performClick();
        return started(WeiTuoShiKanActivity.class);
    }

    /** The booking form's tab (0 评估报告, 1 净值报告), chosen as a tap does, with storage granted to its pickers. */
    private static Fragment surveyTab(WeiTuoShiKanActivity form, int tab, Class<?> type) {
        TabLayout tabs = form.findViewById(R.id.fragment_liveroom_tablayout);
        ((View) UserSession.reachable(tabs.getTabAt(tab).getCustomView()).getParent()).performClick();
        // Storage is mounted and both permissions are granted, so the tab's pickers open straight
        // away.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fragment of the given type is found through a helper in another test class.
        return com.ralveza.caiwoapp.management.CustomersJobsTest.page(form.getSupportFragmentManager(), type);
    }

    /** Picks the pictures with the picker the view opens, as the picker hands them back. */
    private static void pickPictures(Activity form, View picker, File... pictures) {
        // The picker's click queues an activity for result, which the next line answers.
        UserSession.reachable(picker).performClick();
        // UserSession.pick hands the given files back to the form as the answer to that intent.
        UserSession.pick(form, shadowOf(form).getNextStartedActivityForResult().intent, pictures);
    }

    @Test
    public void historyFromTheManualValuationListsBothKindsOfValuation() throws Exception {
        // A paid manual valuation gives the manual list its row.
        paidValuation();
        // One automatic valuation is posted so the automatic list has a row too.
        s.post("house_pinggu/get_house_price", "cityCode", "110100", "communityID", "C1", "buildingArea", "90", "houseType", "两室");
        FangChanPingGuActivity home = s.open(FangChanPingGuActivity.class, null);
        home.findViewById(R.id.rengonggujia).performClick();
        RenGongGuJiaStep1Activity step1 = s.open(RenGongGuJiaStep1Activity.class, shadowOf(home).getNextStartedActivity());
        // The header's right text opens the history screen.
        step1.findViewById(R.id.view_header_rightTx).performClick();
        EvalueListActivity history = s.open(EvalueListActivity.class, shadowOf(step1).getNextStartedActivity());
        ListView manual = null, auto = null;
        // Each list is found by its fragment's type, since the two fragments name their list
        // fields differently.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManualAppraisalListFragment) manual = (ListView) field(f, "mListView");
            if (f instanceof EvalueListFragment) auto = (ListView) field(f, "listView");
        }
        final ListView manualList = manual, autoList = auto;
        UserSession.until(() -> manualList.getAdapter() != null && autoList.getAdapter() != null
                && manualList.getAdapter().getCount() > 0 && autoList.getAdapter().getCount() > 0);
        // The history must open on tab 1.
        assertEquals(1, ((TabLayout) history.findViewById(R.id.fragment_liveroom_tablayout)).getSelectedTabPosition());
        // Header and footer rows are taken off the adapter's count, so exactly one data row must
        // remain.
        assertEquals(1, manualList.getAdapter().getCount() - manualList.getHeaderViewsCount() - manualList.getFooterViewsCount());
        RenGongGuJiaListBean.DataBeanX.DataBean row = (RenGongGuJiaListBean.DataBeanX.DataBean)
                manualList.getAdapter().getItem(manualList.getHeaderViewsCount());
        // The manual price is shown with its unit attached.
        assertEquals("650.00万元", row.getRengong_pinggu_total_price());
        assertEquals(1, autoList.getAdapter().getCount() - autoList.getHeaderViewsCount() - autoList.getFooterViewsCount());
        // a pull on either list whose request fails (the server is gone) ends its refreshing
        final com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView pull =
                (com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) manualList.getParent(),
                autoPull = (com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) autoList.getParent();
        // Stopping the server makes both refresh requests fail.
        s.server.stop();
        pull.doPullRefreshing();
        autoPull.doPullRefreshing();
        // Both lists must leave their refreshing state after the failed requests.
        UserSession.until(() -> !pull.isPullRefreshing() && !autoPull.isPullRefreshing());
    }

    @Test
    public void resultShowsTheValueAndTheBookedFieldSurveyIsPaidFromIt() throws Exception {
        long id = paidValuation();
        // The pay password is saved locally so the survey payment at the end can be confirmed by
        // typing it.
        SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("135790");
        // The first result row's unid is what the booked survey is stored under and looked up by
        // below.
        String result = String.valueOf(s.server.store.where("valuation_results", "manual_id", id).get(0).get("rengong_result_unid"));
        RenGongGuZhiResultActivity screen = s.open(RenGongGuZhiResultActivity.class, new Intent().putExtra("unid", String.valueOf(id)));
        TextView status = (TextView) field(screen, "statusText");
        // The status text arriving marks the result as loaded; the price and rows are read only
        // after it.
        UserSession.until(() -> "已完成".equals(status.getText().toString()));
        assertEquals("650.00万元", ((TextView) field(screen, "totalPriceText")).getText().toString());
        ListView results = (ListView) field(screen, "detailListView");
        // One result row for the valuation's single company.
        assertEquals(1, results.getAdapter().getCount());
        // the field survey is booked on the form the result's 委托实勘 opens, its 净值报告 tab, with a picture of each kind
        assertEquals("委托实勘", UserSession.words(results.getChildAt(0).findViewById(R.id.adapter_rengongguzhi_state2)));
        Intent booking = booking(results);
        WeiTuoShiKanActivity form = s.open(WeiTuoShiKanActivity.class, booking);
        Fragment surveyForm = surveyTab(form, 1, AppraisalReportFragment.class);
        View page = surveyForm.getView();
        // A second copy of the picture gives the ID card field two distinct paths.
        File picture = UserSession.picture("survey.png");
        File extra = new File(picture.getParentFile(), "survey2.png");
        java.nio.file.Files.copy(picture.toPath(), extra.toPath());
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_shenfenzheng_img), picture, extra);
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_fangben_img), picture);
        pickPictures(form, page.findViewById(R.id.jingzhibaogao_qishui_img), picture);
        // Waits until all four picked pictures are in the form's three maps of compressed files.
        UserSession.until(() -> ((Map<?, ?>) field(surveyForm, "idCardFiles")).size() + ((Map<?, ?>) field(surveyForm, "houseCertFiles")).size()
                + ((Map<?, ?>) field(surveyForm, "taxFiles")).size() == 4); // each picture compressed
        // the second ID-card picture is deleted in the viewer its thumbnail opens, and is not sent
        GridView idCards = page.findViewById(R.id.jingzhibaogao_shenfenzheng_gridview);
        // Tapping the second thumbnail opens the viewer, where deleteInViewer removes that
        // picture.
        idCards.performItemClick(UserSession.reachable(idCards.getChildAt(1)), 1, 1);
        s.deleteInViewer(form);
        // Only the first path is left in idCardPaths.
        assertEquals(java.util.Arrays.asList(picture.getPath()), field(surveyForm, "idCardPaths"));
        ((TextView) UserSession.reachable(page.findViewById(R.id.jingzhibaogao_yuyueshijian))).setText("2026-12-20 10:00"); // as the date picker sets it
        ((EditText) UserSession.reachable(page.findViewById(R.id.jingzhibaogao_yuyueshijian_dizhi))).setText("北京市望京花园3号楼");
        ((EditText) UserSession.reachable(page.findViewById(R.id.jingzhibaogao_yuyueshijian_shoujihao))).setText(s.mobile);
        ((EditText) UserSession.reachable(page.findViewById(R.id.jingzhibaogao_yuyueshijian_shoujianrenmingcheng))).setText("张三");
        // With every field filled, the send goes through and the form finishes.
        UserSession.reachable(page.findViewById(R.id.jingzhibaogao_tijiao)).performClick();
        UserSession.until(form::isFinishing);
        Map<String, Object> booked = s.server.store.where("field_surveys", "rengong_result_unid", result).get(0);
        assertEquals("张三", booked.get("user_name"));
        // Only the time part of the chosen value is kept in appointment_time.
        assertEquals("10:00", booked.get("appointment_time"));
        // The tax picture is stored as a link under the server's uploads path.
        assertTrue(String.valueOf(booked.get("tax_img")).contains(s.server.baseUrl() + "uploads/"));
        // One ID card entry, since the second picture was deleted before sending.
        assertEquals(1, new com.google.gson.JsonParser().parse(String.valueOf(booked.get("idcard_img"))).getAsJsonArray().size());
        shadowOf(screen).receiveResult(booking, Activity.RESULT_OK, null); // the form's answer: the result reloads
        // After the reload the row's button must switch to the view-survey text before it is
        // clicked.
        UserSession.until(() -> "查看实勘".equals(UserSession.words(results.getChildAt(0).findViewById(R.id.adapter_rengongguzhi_state2))));
        View row = results.getChildAt(0); // the row the result page shows
        UserSession.reachable(row.findViewById(R.id.adapter_rengongguzhi_state2)).performClick();

        WeiTuoShiKanShowActivity survey = s.open(WeiTuoShiKanShowActivity.class, started(WeiTuoShiKanShowActivity.class));
        TextView pay = survey.findViewById(R.id.activity_weituoshikan_state);
        // The survey screen must offer payment before its button is pressed.
        UserSession.until(() -> "去支付".equals(pay.getText().toString()));
        UserSession.reachable(pay).performClick();
        // Typing the password into the latest dialog confirms the wallet payment.
        UserSession.typePassword(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "135790");
        // The payment success screen starting is the sign that the payment has gone through.
        started(ZhifFuChengGongActivity.class);
        // The booked survey must be marked paid.
        assertEquals(1L, ((Number) s.server.store.where("field_surveys", "rengong_result_unid", result).get(0).get("paid")).longValue());
        // 100 must remain of the 500 set in paidValuation once both the valuation and the survey
        // have been paid from it.
        assertEquals("100.00", s.user().get("wallet_money"));
    }
}
