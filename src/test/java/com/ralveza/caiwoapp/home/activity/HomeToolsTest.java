/*
 * Drives the home tool screens under Robolectric, each built as its own activity, with replies
 * from a host the test starts. A test types into fields, taps views made reachable, or picks rows
 * in the latest popup window. It then waits until the screen shows the reply, because replies
 * arrive asynchronously. The shared helpers count list rows and choose a city in the picker popup.
 */
package com.ralveza.caiwoapp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SelectChengShiBean;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.robolectric.Shadows.shadowOf;

/** The home tools, each opened as the work grid opens it, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeToolsTest {
    /**
     * Recreated for each test and stopped after it, so each screen loads fresh data.
     */
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * Counts the rows of the lookup list; it reads 0 until the first reply sets an adapter.
     */
    static int rows(Activity screen) {
        ListView list = screen.findViewById(R.id.activity_immovable_property_listview);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps the row of that name in the city picker shown last, once its list has loaded. */
    static void pick(String name) throws Exception {
        // One-element arrays let the lambda below record the list and row it found, since captured
        // locals must be effectively final.
        final ListView[] list = new ListView[1];
        final int[] row = {-1};
        // Polls because the picker may not be showing yet, or its rows may still be loading.
        await(() -> {
            PopupWindow picker = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
            list[0] = picker == null || !picker.isShowing() ? null : (ListView) picker.getContentView().findViewById(R.id.pw_product_util_listview2);
            for (int i = 0; list[0] != null && list[0].getAdapter() != null && i < list[0].getAdapter().getCount(); i++) {
                // Keeps the last row whose name matches; -1 means not found yet.
                if (name.equals(((SelectChengShiBean.DataBean) list[0].getAdapter().getItem(i)).getName())) row[0] = i;
            }
            return row[0] >= 0;
        });
        // Clicks by position with a null view, which is enough for the picker's item listener.
        list[0].performItemClick(null, row[0], 0);
    }

    @Test
    public void theCapitalsConverterShowsTheAmountInCapitals() throws Exception {
        ZhuanHuanActivity screen = Robolectric.buildActivity(ZhuanHuanActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_xiaoxie)).setText("100010000.1");
        // The convert button is made reachable before the click, so the tap is handled.
        UserSession.reachable(screen.findViewById(R.id.activity_zhaunhuan)).performClick();
        final TextView result = screen.findViewById(R.id.zhuanhuanjieguo);
        await(() -> result.getText().length() > 0);
        // The zero run is written once as 零; the zero yuan digit adds none before the jiao, and
        // the fraction means no 整.
        assertEquals("壹亿零壹万元壹角", result.getText().toString());
    }

    @Test
    public void theLoanCalculatorShowsTheMonthlyPaymentAndThePlan() throws Exception {
        // The extras are the form values the input screen passes: amount, years, rate, empty
        // discount, start date and repayment method "1".
        Intent intent = new Intent().putExtra("jine", "100").putExtra("nianxian", "1").putExtra("lilv", "4.9")
                .putExtra("zhekou", "").putExtra("riqi", "2024-01-15").putExtra("fangshi", "1");
        final JiSuanQiDetailActivity screen = Robolectric.buildActivity(JiSuanQiDetailActivity.class, intent).setup().get();
        await(() -> screen.monthlyPayment.getText().length() > 0);
        // 12 payments of 85561.66 repay 1,000,000 plus about 26739.95 interest, so the amount is
        // in ten-thousands.
        assertEquals("¥85561.66", screen.monthlyPayment.getText().toString());
        assertEquals("26739.95", screen.totalInterest.getText().toString());
        ListView plan = screen.findViewById(R.id.jisuanqi_listview);
        // One plan row per month of the one-year term.
        assertEquals(12, plan.getAdapter().getCount());
    }

    @Test
    public void aMultiplierPickedWithTheRateClearedAsksForTheRate() throws Exception {
        JiSuanQiActivity screen = Robolectric.buildActivity(JiSuanQiActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.daikuannianxian)).setText("10");
        ((EditText) screen.findViewById(R.id.daikuanlilv)).setText("");
        // Opens the discount picker; its last entry leads to a custom multiplier dialog.
        UserSession.reachable(screen.findViewById(R.id.daikuanlilvzhekou)).performClick();
        ListView rates = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_product_util_listview2);
        rates.performItemClick(null, rates.getAdapter().getCount() - 1, 0);
        android.app.Dialog multiplier = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) multiplier.findViewById(R.id.dialog_feidan_edt2)).setText("1.1");
        multiplier.findViewById(R.id.feidan_ok_Btn).performClick();
        // A multiplier needs a rate to apply to, so confirming it without one asks for the rate.
        assertEquals("请输入贷款利率", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The discount field stays empty after the refusal.
        assertEquals("", ((TextView) screen.findViewById(R.id.daikuanlilvzhekou)).getText().toString());
    }

    @Test // A discount picked while the rate field is empty
    public void theLoanCalculatorTakesADiscountBeforeTheRate() throws Exception {
        JiSuanQiActivity screen = Robolectric.buildActivity(JiSuanQiActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.daikuannianxian)).setText("1");
        screen.rateEdit.setText("");
        screen.discountText.performClick();
        PopupWindow picker = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((ListView) picker.getContentView().findViewById(R.id.pw_product_util_listview2)).performItemClick(null, 1, 0);
        picker.getContentView().findViewById(R.id.pw_product_util_queding).performClick();
        // Unlike a multiplier, a discount needs no rate and is shown as picked.
        assertEquals("9折", screen.discountText.getText().toString());
    }

    @Test
    public void theNotaryLookUpListsTheOfficesOfTheCityPickedInItsPopup() throws Exception {
        final GongZhengChuChaXunActivity notaries = Robolectric.buildActivity(GongZhengChuChaXunActivity.class).setup().get();
        // Without a city filter, the first load lists every office, three here.
        await(() -> rows(notaries) == 3);
        notaries.cityText.performClick();
        // The picker lists cities first, then a second list in which 不限 takes the whole city.
        pick("上海市");
        pick("不限");
        await(() -> rows(notaries) == 1);
        // The chosen city also replaces the label the picker was opened from.
        assertEquals("上海市", notaries.cityText.getText().toString());
    }

    @Test
    public void theMarriageRegistryLookUpListsTheRegistriesOfTheCityPickedInItsPopup() throws Exception {
        final HunYinDengJiChuActivity marriage = Robolectric.buildActivity(HunYinDengJiChuActivity.class).setup().get();
        // Two registries come back before any city is chosen.
        await(() -> rows(marriage) == 2);
        marriage.citySelectText.performClick();
        pick("广州市");
        pick("不限");
        await(() -> rows(marriage) == 1);
    }

    @Test
    public void theEstateRegistrationLookUpListsTheCentresOfTheChosenCity() throws Exception {
        final ImmovablePropertyActivity estate = Robolectric.buildActivity(ImmovablePropertyActivity.class).setup().get();
        await(() -> rows(estate) == 2);
        // Sets the city code directly and reloads, bypassing the picker.
        estate.city = "330100";
        estate.loadData();
        await(() -> rows(estate) == 1);
    }

    @Test
    public void theCreditReportLookUpListsTheOfficesMatchingTheKeyword() throws Exception {
        final ZhengXinWangDianActivity credit = Robolectric.buildActivity(ZhengXinWangDianActivity.class).setup().get();
        await(() -> rows(credit) == 2);
        ((EditText) credit.findViewById(R.id.budongchan_qudao_search_ed)).setText("深圳");
        credit.findViewById(R.id.budongchan_qudao_search_img).performClick();
        // The search narrows the list to the single office matching the keyword.
        await(() -> rows(credit) == 1);
    }
}
