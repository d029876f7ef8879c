/*
 * Drives the wallet's pay screens under Robolectric for a fresh logged-in session each test. It
 * covers a top-up that ends unpaid, the balance after a confirmed charge, the card list with one
 * bound card, and binding a card through the two add-card screens. The last test then sets the pay
 * password from the card list. Money reaches the wallet only through the charge,
 * Wallet.providerPaid and callback sequence. Results are read back from s.server.store and
 * s.user().
 */
package com.ralveza.caiwoapp.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.activity.AddingBankCardActivity;
import com.ralveza.caiwoapp.wallet.activity.AddingBankCardNextActivity;
import com.ralveza.caiwoapp.wallet.activity.MyBankCardsActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's pay screens (overview, top-up, cards: adding and listing), against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayScreensTest {
    /**
     * Shared by login and stop; each test gets its own session.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000124");
    }

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void alipayTopUpAnswersUnpaidAndCreditsNothing() throws Exception {
        // The money extra "50" is shown with two decimals, as 50.00.
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("money", "50")).setup().get();
        assertEquals("50.00", ((TextView) a.findViewById(R.id.activity_chongzhi_ed)).getText().toString());
        // The payment-method row is clicked first, then the select and confirm views, in that
        // order.
        UserSession.reachable(a.findViewById(R.id.chongzhi_yinhang_chongzhifangshi_relayout)).performClick();
        a.findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select).performClick();
        a.findViewById(R.id.chongzhi_yinhang_quedingchongzhi).performClick();
        UserSession.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel toast, the only payment for this user must stay unpaid, and
        // wallet_money must be absent (null), not zero.
        assertEquals("unpaid", s.server.store.where("payments", "user_id", s.userId).get(0).get("state"));
        assertEquals(null, s.user().get("wallet_money"));
    }

    @Test
    public void walletShowsTheBalanceAndTheLedger() throws Exception {
        // A credited charge takes three calls in this order: create the order, mark its
        // pay_order_no paid with Wallet.providerPaid, then post the callback. The wallet should
        // then show 88 as 88.00.
        String no = s.post("pay/wx_charge", "amount", "88").getAsJsonObject("data").get("pay_order_no").getAsString();
        Wallet.providerPaid(s.server, no);
        s.post("pay/callback", "out_trade_no", no);
        MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
        UserSession.until(() -> "88.00".equals(((TextView) a.findViewById(R.id.activity_caiwoyuecaibi)).getText().toString()));
    }

    @Test
    public void boundCardIsListed() throws Exception {
        // bindCard adds one card, so the list adapter must reach exactly one row.
        s.bindCard();
        MyBankCardsActivity a = Robolectric.setupActivity(MyBankCardsActivity.class);
        ListView list = a.findViewById(R.id.my_bankcards_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    // A card entered on the two add-card screens, its bank picked, is bound under the user's real name
    @Test
    public void aCardEnteredOnTheAddCardScreensIsBound() throws Exception {
        s.realName("张三", "110101199003074514");
        // Besides the server-side real name, the local name and the pay-password flag are set in
        // SpUtils, with the flag set to "yes".
        SpUtils.getInstance(MyApplication.getInstance()).putTrueName("张三");
        SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("yes");
        AddingBankCardActivity add = Robolectric.setupActivity(AddingBankCardActivity.class);
        ((EditText) add.findViewById(R.id.bangyihangka_kahao_ed)).setText("6222020000000000001");
        add.findViewById(R.id.bangyihangka_xiayibu).performClick();
        // The next screen is built from the Intent the first screen started for a result after the
        // next-step click.
        AddingBankCardNextActivity next = Robolectric.buildActivity(AddingBankCardNextActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        TextView bankName = next.findViewById(R.id.tianjiayinhangka_kaleixing);
        // The bank name filled in for the card number from the first screen must appear before the
        // test goes on.
        UserSession.until(() -> "中国工商银行".equals(bankName.getText().toString()));
        next.findViewById(R.id.tianjiayinhangka_kaleixing).performClick();
        // banks is a private field, so it is read by reflection. The bank is only picked once that
        // list has entries.
        java.lang.reflect.Field banks = AddingBankCardNextActivity.class.getDeclaredField("banks");
        banks.setAccessible(true);
        UserSession.until(() -> !((java.util.List<?>) banks.get(next)).isEmpty());
        // onContextItemSelected is called directly with a menu item of id 1, group 0 and the
        // bank's title, as if it were picked from the context menu.
        RoboMenuItem first = new RoboMenuItem(1);
        first.setGroupId(0);
        first.setTitle("中国工商银行");
        next.onContextItemSelected(first);
        ((EditText) next.findViewById(R.id.bangyihangka_shoujihao_ed)).setText(s.mobile);
        ((EditText) next.findViewById(R.id.bangyihangka_shenfenzhenghao_ed)).setText("110101199003074514");
        // The current code is kept so the wait below can tell when a new code has been issued
        // after the get-code click.
        String loginCode = s.server.smsCode(s.mobile);
        UserSession.reachable(next.findViewById(R.id.tianjiayinhangka_huoquyanzhengma)).performClick(); // the code, sent to the card's phone, is typed in
        UserSession.until(() -> !s.server.smsCode(s.mobile).equals(loginCode));
        ((EditText) next.findViewById(R.id.tianjiayinhangka_yanzhengma_ed)).setText(s.server.smsCode(s.mobile));
        UserSession.reachable(next.findViewById(R.id.bangyihangka_xiayibu)).performClick();
        UserSession.until(next::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6222020000000000001", s.server.store.where("bank_cards", "user_id", s.userId).get(0).get("bank_no"));
        // A second card: the card list has the pay password set (typed twice on the pad), then opens the add-card screen.
        MyBankCardsActivity cards = Robolectric.setupActivity(MyBankCardsActivity.class);
        ListView list = cards.findViewById(R.id.my_bankcards_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The add-card view is in the first row after any header views, hence the offset by
        // getHeaderViewsCount.
        UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.my_bankcard_tianjiayinhangka)).performClick();
        // Two rounds on the pay-password dialog: the same six digits entered and then confirmed,
        // each round waiting for a dialog to show.
        for (int entry = 0; entry < 2; entry++) {
            UserSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            UserSession.typePassword(ShadowDialog.getLatestDialog(), "123456");
        }
        // Only after both rounds does the card list start AddingBankCardActivity for a result, and
        // the user record must then hold a pay_password.
        UserSession.until(() -> shadowOf(cards).peekNextStartedActivityForResult() != null);
        assertEquals(AddingBankCardActivity.class.getName(), shadowOf(cards).getNextStartedActivityForResult().intent.getComponent().getClassName());
        org.junit.Assert.assertNotNull(s.user().get("pay_password"));
    }
}
