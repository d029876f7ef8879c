package com.ralveza.caiwoapp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static com.ralveza.caiwoapp.home.activity.P02Host.await;

/** J014, J015, J016, J017, J018, J019: the home tools, each opened as the work grid opens it, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeToolsTest {
    private P02Host host;

    @Before
    public void startServer() throws Exception {
        host = new P02Host();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    static int rows(Activity screen) {
        ListView list = screen.findViewById(R.id.activity_immovable_property_listview);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test // J019
    public void theCapitalsConverterShowsTheAmountInCapitals() throws Exception {
        ZhuanHuanActivity screen = Robolectric.buildActivity(ZhuanHuanActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_xiaoxie)).setText("100010000.1");
        screen.findViewById(R.id.activity_zhaunhuan).performClick();
        final TextView result = screen.findViewById(R.id.zhuanhuanjieguo);
        await(() -> result.getText().length() > 0);
        assertEquals("壹亿零壹万元壹角", result.getText().toString());
    }

    @Test // J014
    public void theLoanCalculatorShowsTheMonthlyPaymentAndThePlan() throws Exception {
        Intent intent = new Intent().putExtra("jine", "100").putExtra("nianxian", "1").putExtra("lilv", "4.9")
                .putExtra("zhekou", "").putExtra("riqi", "2024-01-15").putExtra("fangshi", "1");
        final JiSuanQiDetailActivity screen = Robolectric.buildActivity(JiSuanQiDetailActivity.class, intent).setup().get();
        await(() -> screen.monthlyPayment.getText().length() > 0);
        assertEquals("¥85561.66", screen.monthlyPayment.getText().toString());
        assertEquals("26739.95", screen.totalInterest.getText().toString());
        ListView plan = screen.findViewById(R.id.jisuanqi_listview);
        assertEquals(12, plan.getAdapter().getCount());
    }

    @Test // J015
    public void theNotaryLookUpListsTheOfficesOfTheChosenCity() throws Exception {
        final GongZhengChuChaXunActivity notaries = Robolectric.buildActivity(GongZhengChuChaXunActivity.class).setup().get();
        await(() -> rows(notaries) == 3);
        notaries.cityCode = "310000";
        notaries.requestData();
        await(() -> rows(notaries) == 1);
    }

    @Test // J016
    public void theMarriageRegistryLookUpListsTheRegistriesOfTheChosenCity() throws Exception {
        final HunYinDengJiChuActivity marriage = Robolectric.buildActivity(HunYinDengJiChuActivity.class).setup().get();
        await(() -> rows(marriage) == 2);
        marriage.city = "440100";
        marriage.loadData();
        await(() -> rows(marriage) == 1);
    }

    @Test // J017
    public void theEstateRegistrationLookUpListsTheCentresOfTheChosenCity() throws Exception {
        final ImmovablePropertyActivity estate = Robolectric.buildActivity(ImmovablePropertyActivity.class).setup().get();
        await(() -> rows(estate) == 2);
        estate.city = "330100";
        estate.loadData();
        await(() -> rows(estate) == 1);
    }

    @Test // J018
    public void theCreditReportLookUpListsTheOfficesMatchingTheKeyword() throws Exception {
        final ZhengXinWangDianActivity credit = Robolectric.buildActivity(ZhengXinWangDianActivity.class).setup().get();
        await(() -> rows(credit) == 2);
        credit.keyword = "深圳";
        credit.requestData();
        await(() -> rows(credit) == 1);
    }
}
