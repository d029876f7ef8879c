/*
 * Tests the wallet both through its screens and through direct posts to the stub server, with a
 * freshly registered user for each test. Money rules are checked against the server's store (the
 * user's wallet_money, wallet_log, bank_cards and other tables), and screen flows are driven with
 * Robolectric. Robolectric does not pass results between activities, so the tests hand each
 * started screen's intent and result back themselves. UserSession.until runs the main looper until
 * a reply has been handled. topUp, bindCard and rows are shared steps.
 */
package com.ralveza.caiwoapp.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.wallet.activity.AuthenticationActivity;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.ralveza.caiwoapp.wallet.activity.CashWithdrawalActivity;
import com.ralveza.caiwoapp.wallet.activity.ExportBillActivity;
import com.ralveza.caiwoapp.wallet.activity.HeZuoFangActivity;
import com.ralveza.caiwoapp.wallet.activity.HistoricalBillActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;
import com.ralveza.caiwoapp.wallet.activity.PingTaiShouYiNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.AppServer;
import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet from its screens, and the money rules of stubs/server it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WalletJobsTest {
    /**
     * Replaced before every test; it owns the stub server and the logged-in user's token and id.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        // The constructor starts the server, registers this mobile, and stores its token where the
        // app reads it, so every test starts with an empty wallet.
        s = new UserSession("13900000123");
    }

    @After
    public void stop() {
        // Shuts the server and clears the app.server property, so the next test's session starts
        // its own server.
        s.stop();
    }

    private String balance() {
        // Read as text, so assertions give two decimals: "100.00" after topUp("100").
        return String.valueOf(s.user().get("wallet_money"));
    }

    /** Tops up through the server as the pay screen does: a charge, the provider's confirmation (a test's own call), the callback. */
    private void topUp(String amount) throws Exception {
        JsonObject charge = s.post("pay/alipay_charge", "amount", amount, "pay_source", "android");
        String no = charge.get("pay_order_no").getAsString();
        // Before the provider has confirmed the order, the callback answers code "0" and credits
        // nothing.
        assertEquals("0", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
        assertTrue(Wallet.providerPaid(s.server, no));
        // Both later callbacks answer "1"; the credit-once test checks that the second one adds no
        // second ledger row.
        assertEquals("1", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
        assertEquals("1", s.post("pay/alipay_callback", "out_trade_no", no).get("code").getAsString());
    }

    @Test
    public void statementIsMailedAfterIdentityCheckAndListedInTheHistory() throws Exception {
        // The identity check compares the ID number and pay password, so both must be set on the
        // server first.
        s.realName("张三", "110101199003074514");
        s.post("member/paypassword", "pay_password", "135790");
        ExportBillActivity a = Robolectric.buildActivity(ExportBillActivity.class,
                new Intent().putExtra("time", "2026-01-01")).setup().get();
        ((EditText) a.findViewById(R.id.daochuzhangdan_youxiang)).setText("me@example.com");
        ((TextView) UserSession.reachable(a.findViewById(R.id.daochuzhangdan_kaishishijian))).setText("2026-01-01");
        ((TextView) a.findViewById(R.id.daochuzhangdan_jieshushijian)).setText("2026-02-01");
        // Confirming opens AuthenticationActivity for a result instead of exporting at once.
        a.findViewById(R.id.daochuzhangdan_queding).performClick();

        // the identity check it opens: ID number and pay password
        Intent opened = shadowOf(a).getNextStartedActivityForResult().intent;
        // Built from the started intent, so it carries whatever extras the export screen put
        // there.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, opened).setup().get();
        ((EditText) auth.findViewById(R.id.yanzhengshenfen_shenfenzhenghao)).setText("110101199003074514");
        ((EditText) auth.findViewById(R.id.yanzhengshenfen_zhifumima)).setText("135790");
        auth.findViewById(R.id.yanzhengshenfen_queding).performClick();
        // The screen finishes only after the server has accepted the ID and password.
        UserSession.until(auth::isFinishing);
        // The result is passed back by hand; the export request is sent only once this result
        // arrives.
        shadowOf(a).receiveResult(opened, shadowOf(auth).getResultCode(), null);
        UserSession.until(() -> !s.server.store.where("bill_exports", "user_id", s.userId).isEmpty());
        Map<String, Object> export = s.server.store.where("bill_exports", "user_id", s.userId).get(0);
        assertEquals("me@example.com", export.get("email"));
        // No bill type was picked, so the export covers every type.
        assertEquals("全部账单", export.get("type_name"));

        HistoricalBillActivity history = Robolectric.setupActivity(HistoricalBillActivity.class);
        ListView list = history.findViewById(R.id.activity_historical_bill_listview);
        // The history screen lists exactly the one export just made.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void topUpIsCreditedOnlyOnceAndOnlyAfterTheProviderConfirmedIt() throws Exception {
        topUp("100");
        // Two successful callbacks still leave one credit: 100.00 in the balance and one ledger
        // row of +100.00.
        assertEquals("100.00", balance());
        List<Map<String, Object>> ledger = s.server.store.where("wallet_log", "user_id", s.userId);
        assertEquals(1, ledger.size());
        assertEquals("+100.00", ledger.get(0).get("money"));
    }

    @Test
    public void withdrawalNeedsAVerifiedPayPasswordAndCoversItsFee() throws Exception {
        topUp("10");
        bindCard();
        String card = String.valueOf(s.server.store.where("bank_cards", "user_id", s.userId).get(0).get("id"));
        // The fee is 0.6% of the amount: 10 × 0.006 = 0.06.
        assertEquals("0.06", s.post("wallet/service_money", "money", "10").getAsJsonObject("data").get("service_money").getAsString());

        // Without a verified pay password, the withdrawal is refused.
        assertEquals("0", s.post("wallet/withdrawal", "money", "5", "bank_id", card).get("code").getAsString());
        s.post("member/verify_paypassword", "pay_password", "135790");
        // Now verified, but 10 plus the 0.06 fee exceeds the 10.00 balance, so this is refused too
        // and the balance is unchanged.
        assertEquals("0", s.post("wallet/withdrawal", "money", "10", "bank_id", card).get("code").getAsString());
        assertEquals("10.00", balance());
        s.post("member/verify_paypassword", "pay_password", "135790");
        assertEquals("1", s.post("wallet/withdrawal", "money", "5", "bank_id", card).get("code").getAsString());
        // 5 plus a 0.03 fee is taken from 10.00, leaving 4.97.
        assertEquals("4.97", balance());
    }

    /** The rows a list shows, its header and footer views left out. */
    private static int rows(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // A list with header or footer views wraps its adapter, so the wrapped adapter is counted
        // instead; no adapter counts as 0.
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    private void bindCard() throws Exception {
        // The pay password is set first; s.bindCard then adds the real name, the SMS code and the
        // card.
        s.post("member/paypassword", "pay_password", "135790");
        s.bindCard();
    }

    // The withdrawal screen takes the bound card, an amount of at least 30 and the pay password on its keypad
    @Test
    public void cashIsWithdrawnToTheBoundCardFromTheWithdrawalScreen() throws Exception {
        topUp("50");
        bindCard();
        // The "yue" extra is the balance the screen shows; it matches the 50 topped up.
        CashWithdrawalActivity a = Robolectric.buildActivity(CashWithdrawalActivity.class, new Intent().putExtra("yue", "50.00")).setup().get();
        TextView card = a.findViewById(R.id.tixian_yinhang_title);
        // The bound card's title ends in the last four digits of 6222020000000000001.
        UserSession.until(() -> card.getText().toString().endsWith("(0001)"));
        UserSession.reachable(a.findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select)).performClick();
        ((EditText) a.findViewById(R.id.activity_tixianjine_ed)).setText("20");
        a.findViewById(R.id.tixian_yinhang_quedingtixian).performClick();
        // 20 is below the minimum of 30, so only a toast shows and no keypad opens.
        assertEquals("单笔提现不得少于30才币", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.activity_tixianjine_ed)).setText("30");
        a.findViewById(R.id.tixian_yinhang_quedingtixian).performClick();
        // A valid amount opens the pay-password keypad dialog.
        UserSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pass) != null);
        // The fee shown is 30 × 0.006 = 0.18.
        assertEquals("0.18才币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tixianshouxufei_relayout_fuwufei)).getText().toString());
        UserSession.typePassword(ShadowDialog.getLatestDialog(), "135790");
        ShadowActivity shadow = shadowOf(a);
        UserSession.until(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent bill = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        // 50 − 30 − 0.18 = 19.82.
        assertEquals("19.82", balance());
        // Row 0 is the top-up and row 1 the withdrawal; the row records the amount without its
        // fee.
        Map<String, Object> row = s.server.store.where("wallet_log", "user_id", s.userId).get(1);
        assertEquals("-30.00", row.get("money"));
        // The bill detail screen is opened for the very order the ledger row holds.
        assertEquals(row.get("pay_order_no"), bill.getStringExtra("pay_order_no"));
    }

    // Points are spent on an offer from the platform earnings screen
    @Test
    public void pointsAreExchangedForAnOfferOnTheEarningsScreen() throws Exception {
        // Points are set directly in the store, matching the "shouyi" extra given to the screen.
        s.server.store.update("users", s.userId, AppServer.map("point", 150));
        PingTaiShouYiNewActivity a = Robolectric.buildActivity(PingTaiShouYiNewActivity.class, new Intent().putExtra("shouyi", "150")).setup().get();
        // Switches to the exchange tab, which loads the offers.
        UserSession.reachable(a.findViewById(R.id.activity_caibiduihuan_Rb)).performClick();
        ListView offers = a.findViewById(R.id.fragemnt_jiangli_listview);
        UserSession.until(() -> rows(offers) == 1);
        assertEquals("150", a.caiDouText.getText().toString());
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.adapter_exchange_state).performClick();
        UserSession.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The offer costs 100 points: 150 − 100 = 50, both on screen and in the store.
        UserSession.until(() -> "50".equals(a.caiDouText.getText().toString()));
        assertEquals(50, ((Number) s.user().get("point")).intValue());
        assertEquals("话费10元", s.server.store.where("exchanges", "user_id", s.userId).get(0).get("exchange_title"));
    }

    // A partner picked in the partner list narrows the wallet's ledger to the movements with that partner
    @Test
    public void theLedgerIsNarrowedToThePartnerPicked() throws Exception {
        topUp("10");
        // A second user who will be the partner; the store assigns the id.
        long host = (Long) s.server.store.add("users", null, AppServer.map("nickname", "王五", "mobile", "13900000999")).get("id");
        s.server.store.add("friends", s.userId, AppServer.map("friend_id", host, "note", ""));
        // A live room owned by that partner, so a gift in it is a movement with him.
        s.server.store.add("live_rooms", host, AppServer.map("room_id", "900", "title", "看房直播"));
        // Sending a gift in the room is a second ledger movement, next to the top-up.
        assertEquals("1", s.post("live/dashang", "room_id", "900", "gift_uuid", "g-like").get("code").getAsString());
        MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
        ListView ledger = ((PullToRefreshListView) wallet.findViewById(R.id.activity_mywallet_pullListView)).getRefreshableView();
        // Unfiltered, the ledger shows both rows: the top-up and the gift.
        UserSession.until(() -> rows(ledger) == 2);

        UserSession.reachable(wallet.findViewById(R.id.activity_zhuye_zichan_hezuofang)).performClick(); // reads 全部 until a partner is picked
        Intent opened = shadowOf(wallet).getNextStartedActivityForResult().intent;
        HeZuoFangActivity partners = Robolectric.buildActivity(HeZuoFangActivity.class, opened).setup().get();
        ListView list = ((PullToRefreshListView) partners.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == 1);
        // Picks the only partner listed; the header's right button confirms the choice.
        list.performItemClick(null, 0, 0);
        partners.findViewById(R.id.view_header_rightTx).performClick();
        // Passes back both the result code and the intent carrying the picked partner.
        shadowOf(wallet).receiveResult(opened, shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
        assertEquals("王五", ((TextView) wallet.findViewById(R.id.activity_zhuye_zichan_hezuofang)).getText().toString());
        // With the partner applied, only the gift row remains.
        UserSession.until(() -> rows(ledger) == 1);
    }
}
