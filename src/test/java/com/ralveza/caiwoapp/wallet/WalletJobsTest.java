package com.ralveza.caiwoapp.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.activity.AuthenticationActivity;
import com.ralveza.caiwoapp.wallet.activity.ExportBillActivity;
import com.ralveza.caiwoapp.wallet.activity.HistoricalBillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (J123–J127) from its screens, and the money rules of stubs/server it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WalletJobsTest {
    private P13Session s;

    @Before
    public void login() throws Exception {
        s = new P13Session("13900000123");
    }

    @After
    public void stop() {
        s.stop();
    }

    private String balance() {
        return String.valueOf(s.user().get("wallet_money"));
    }

    /** Tops up through the server as the pay screen does: a charge, the provider's confirmation (a test's own call), the callback. */
    private void topUp(String amount) throws Exception {
        JsonObject charge = s.post("pay/alipay_charge", "amount", amount, "pay_source", "android");
        String no = charge.get("pay_order_no").getAsString();
        assertEquals("0", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
        assertTrue(Wallet.providerPaid(s.server, no));
        assertEquals("1", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
        assertEquals("1", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
    }

    @Test
    public void statementIsMailedAfterIdentityCheckAndListedInTheHistory() throws Exception {
        s.realName("张三", "110101199003074514");
        s.post("member/paypassword", "pay_password", "135790");
        ExportBillActivity a = Robolectric.buildActivity(ExportBillActivity.class,
                new Intent().putExtra("time", "2026-01-01")).setup().get();
        ((EditText) a.findViewById(R.id.daochuzhangdan_youxiang)).setText("me@example.com");
        ((TextView) a.findViewById(R.id.daochuzhangdan_kaishishijian)).setText("2026-01-01");
        ((TextView) a.findViewById(R.id.daochuzhangdan_jieshushijian)).setText("2026-02-01");
        a.findViewById(R.id.daochuzhangdan_queding).performClick();

        // the identity check it opens: ID number and pay password
        Intent opened = shadowOf(a).getNextStartedActivityForResult().intent;
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, opened).setup().get();
        ((EditText) auth.findViewById(R.id.yanzhengshenfen_shenfenzhenghao)).setText("110101199003074514");
        ((EditText) auth.findViewById(R.id.yanzhengshenfen_zhifumima)).setText("135790");
        auth.findViewById(R.id.yanzhengshenfen_queding).performClick();
        P13Session.until(auth::isFinishing);
        shadowOf(a).receiveResult(opened, shadowOf(auth).getResultCode(), null);
        P13Session.until(() -> !s.server.store.where("bill_exports", "user_id", s.userId).isEmpty());
        Map<String, Object> export = s.server.store.where("bill_exports", "user_id", s.userId).get(0);
        assertEquals("me@example.com", export.get("email"));
        assertEquals("全部账单", export.get("type_name"));

        HistoricalBillActivity history = Robolectric.setupActivity(HistoricalBillActivity.class);
        ListView list = history.findViewById(R.id.activity_historical_bill_listview);
        P13Session.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void topUpIsCreditedOnlyOnceAndOnlyAfterTheProviderConfirmedIt() throws Exception {
        topUp("100");
        assertEquals("100.00", balance());
        List<Map<String, Object>> ledger = s.server.store.where("wallet_log", "user_id", s.userId);
        assertEquals(1, ledger.size());
        assertEquals("+100.00", ledger.get(0).get("money"));
    }

    @Test
    public void withdrawalNeedsAVerifiedPayPasswordAndCoversItsFee() throws Exception {
        topUp("10");
        s.realName("张三", "110101199003074514");
        s.post("member/paypassword", "pay_password", "135790");
        s.post("wallet/bind_bank", "bank_id", "1", "user_name", "张三", "idcard", "110101199003074514",
                "bank_no", "6222020000000000001", "phone", s.mobile);
        String card = String.valueOf(s.server.store.where("bank_cards", "user_id", s.userId).get(0).get("id"));
        assertEquals("0.06", s.post("wallet/service_money", "money", "10").getAsJsonObject("data").get("service_money").getAsString());

        assertEquals("0", s.post("wallet/withdrawal", "money", "5", "bank_id", card).get("code").getAsString());
        s.post("member/verify_paypassword", "pay_password", "135790");
        assertEquals("0", s.post("wallet/withdrawal", "money", "10", "bank_id", card).get("code").getAsString());
        assertEquals("10.00", balance());
        s.post("member/verify_paypassword", "pay_password", "135790");
        assertEquals("1", s.post("wallet/withdrawal", "money", "5", "bank_id", card).get("code").getAsString());
        assertEquals("4.97", balance());
    }
}
