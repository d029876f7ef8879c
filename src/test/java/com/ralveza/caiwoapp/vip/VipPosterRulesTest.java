package com.ralveza.caiwoapp.vip;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OpenVipBean;
import com.ralveza.caiwoapp.app.bean.PosterVipBean;
import com.ralveza.caiwoapp.app.bean.VipOpenBean;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.poster.activity.PosterActivity;
import com.ralveza.caiwoapp.poster.activity.PosterFreeActivity;
import com.ralveza.caiwoapp.poster.request.PosterPayPostRequest;
import com.ralveza.caiwoapp.poster.request.PosterPayRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.vip.request.VipPayPostRequest;
import com.ralveza.caiwoapp.vip.request.VipPayRequest;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP and posters from their screens, and they stay locked unless paid: the app's own requests against stubs/server, with the
 * balance topped up only by a confirmed payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VipPosterRulesTest {
    private UserSession s;
    private String reply;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000130");
        s.post("member/paypassword", "pay_password", "135790");
    }

    @After
    public void stop() {
        s.stop();
    }

    private String send(BaseRequest request) throws Exception {
        reply = null;
        request.execute();
        UserSession.until(() -> reply != null);
        return reply;
    }

    private void verifyPayPassword() throws Exception {
        VerifyPayPasswordRequest verify = new VerifyPayPasswordRequest((r, tag) -> reply = r, "verify");
        verify.setPayPassword("135790");
        assertEquals("1", JsonUtils.fromJson(send(verify), BaseBean.class).getCode());
    }

    private void topUp(String amount) throws Exception {
        String no = s.post("pay/wx_charge", "amount", amount).getAsJsonObject("data").get("pay_order_no").getAsString();
        Wallet.providerPaid(s.server, no);
        s.post("pay/callback", "out_trade_no", no);
    }

    // The VIP page's open-vip call (its H5 page's) sends a user short of money to top up; with the balance,
    // membership is bought after the pay password typed on the keypad
    // The posters page (Mine tab) lists the first category's posters; saving a free one from its page is the
    // day's sign-in, a point, and a recorded share
    @Test
    public void aFreePosterSavedFromThePostersPageIsTheDaysSignIn() throws Exception {
        PosterActivity posters = Robolectric.setupActivity(PosterActivity.class);
        postersListed(posters).performItemClick(null, 0, 0);
        android.content.Intent opened = shadowOf(posters).getNextStartedActivity();
        assertEquals(PosterFreeActivity.class.getName(), opened.getComponent().getClassName());
        PosterFreeActivity poster = Robolectric.buildActivity(PosterFreeActivity.class, opened).setup().get();
        UserSession.until(() -> poster.findViewById(R.id.activity_poster_free_parentlayout).getHeight() > 0);
        UserSession.reachable(poster.findViewById(R.id.share_baocundaobendi_Tx_layout)).performClick();
        UserSession.until(() -> "1".equals(String.valueOf(s.user().get("is_sign"))));
        assertEquals("1", String.valueOf(s.user().get("point")));
        UserSession.until(() -> !s.server.store.where("poster_shares", "user_id", s.userId).isEmpty());
    }

    @Test
    public void vipIsBoughtFromTheVipPageAfterThePayPassword() throws Exception {
        SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("yes");
        VIPAboutQuanYiActivity a = Robolectric.setupActivity(VIPAboutQuanYiActivity.class);
        a.requestOpenVip();
        UserSession.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        topUp("1");
        a.requestOpenVip();
        UserSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pass) != null);
        assertTrue(UserSession.words(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("星禾余额1.00才币")); // the balance, not the price
        UserSession.typePassword(ShadowDialog.getLatestDialog(), "135790");
        UserSession.until(() -> s.user().get("vip_end") != null);
        assertEquals("0.50", s.user().get("wallet_money"));
        UserSession.until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A pay password first set on the VIP page's keypad is remembered only as set, not its digits
    @Test
    public void aPayPasswordSetOnTheVipPageIsRememberedOnlyAsSet() throws Exception {
        s.stop();
        s = new UserSession("13900000131"); // no pay password yet
        SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("");
        UserSession.buyVip(s.server, s.userId);
        assertEquals("yes", SpUtils.getInstance(MyApplication.getInstance()).getPayPwd());
    }

    @Test
    public void vipIsBoughtFromTheBalanceOnlyAfterThePayPasswordAndRenewedForAnotherYear() throws Exception {
        OpenVipBean quote = JsonUtils.fromJson(send(new VipPayRequest((r, tag) -> reply = r, "quote")), OpenVipBean.class);
        assertEquals(1, quote.getData().getIs_charge());   // nothing in the wallet: the app sends the user to top up

        VipPayPostRequest buy = new VipPayPostRequest((r, tag) -> reply = r, "buy");
        verifyPayPassword();
        assertEquals("0", JsonUtils.fromJson(send(buy), BaseBean.class).getCode());
        assertEquals(null, s.user().get("vip_end"));

        topUp("1");
        assertEquals("0", JsonUtils.fromJson(send(buy), BaseBean.class).getCode()); // no verified pay password
        verifyPayPassword();
        VipOpenBean opened = JsonUtils.fromJson(send(buy), VipOpenBean.class);
        assertEquals("1", opened.getData().getZt());
        assertEquals("0.50", s.user().get("wallet_money"));
        long end = ((Number) s.user().get("vip_end")).longValue();

        verifyPayPassword();
        assertEquals("2", JsonUtils.fromJson(send(buy), VipOpenBean.class).getData().getZt());
        assertEquals(end + 365L * 86400, ((Number) s.user().get("vip_end")).longValue());
        assertEquals("0.00", s.user().get("wallet_money"));
    }

    /** The posters page's grid, once its first tab lists its two posters. */
    private static android.widget.GridView postersListed(PosterActivity posters) throws Exception {
        final android.widget.GridView[] grid = new android.widget.GridView[1];
        UserSession.until(() -> posters.findViewById(R.id.poster_fragment_pullgridview) != null
                && (grid[0] = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshGridView)
                        posters.findViewById(R.id.poster_fragment_pullgridview)).getRefreshableView()).getAdapter() != null
                && grid[0].getAdapter().getCount() == 2);
        return grid[0];
    }

    private org.robolectric.android.controller.ActivityController<?> posterPage;

    /** The unlock offer a paid poster's page (poster 2) shows once its price came. */
    private android.widget.PopupWindow offer() throws Exception {
        posterPage = Robolectric.buildActivity(com.ralveza.caiwoapp.poster.activity.PosterVipActivity.class, new android.content.Intent().putExtra("posters_id", "2")).setup();
        final android.widget.PopupWindow[] offer = new android.widget.PopupWindow[1];
        UserSession.until(() -> (offer[0] = shadowOf(MyApplication.getInstance()).getLatestPopupWindow()) != null && offer[0].isShowing());
        return offer[0];
    }

    // A paid poster's page offers to unlock it; short of the price its tip offers 解锁 (earning, on the honours page) and
    // 开通会员; with the balance it is bought after the pay password typed on the keypad
    @Test
    public void aPaidPosterIsUnlockedOnItsPageFromTheBalance() throws Exception {
        final android.widget.PopupWindow offer = offer();
        UserSession.reachable(offer.getContentView().findViewById(R.id.view_vip_tips_jiesuo)).performClick();
        final android.widget.PopupWindow[] tip = new android.widget.PopupWindow[1];
        UserSession.until(() -> (tip[0] = shadowOf(MyApplication.getInstance()).getLatestPopupWindow()) != offer && tip[0].isShowing());
        UserSession.reachable(tip[0].getContentView().findViewById(R.id.view_posterpay_tips_kaitonghuiyuan));
        UserSession.reachable(tip[0].getContentView().findViewById(R.id.view_posterpay_tips_jiesuo)).performClick();
        assertEquals(com.ralveza.caiwoapp.home.activity.MyHonorActivity.class.getName(),
                shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        posterPage.pause().stop().destroy(); // off EventBus

        topUp("2");
        UserSession.reachable(offer().getContentView().findViewById(R.id.view_vip_tips_jiesuo)).performClick();
        UserSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pass) != null);
        assertEquals("才豆余额:2.00", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_posterpay_tips_caidouyuepwd))
                .getText().toString()); // the keypad shows the balance, not the price
        UserSession.typePassword(ShadowDialog.getLatestDialog(), "135790");
        UserSession.until(() -> !s.server.store.where("poster_buys", "user_id", s.userId).isEmpty());
        assertEquals("1.00", s.user().get("wallet_money"));
    }

    @Test
    public void aPaidPosterUnlocksOncePaidAndIsNotChargedTwice() throws Exception {
        PosterPayRequest quote = new PosterPayRequest((r, tag) -> reply = r, "quote");
        quote.setPostersId("2");
        assertEquals(0, JsonUtils.fromJson(send(quote), PosterVipBean.class).getData().getIs_buy());

        PosterPayPostRequest buy = new PosterPayPostRequest((r, tag) -> reply = r, "buy");
        buy.setPostersId("2");
        verifyPayPassword();
        assertEquals("0", JsonUtils.fromJson(send(buy), BaseBean.class).getCode()); // balance short
        topUp("2");
        verifyPayPassword();
        assertEquals("1", JsonUtils.fromJson(send(buy), BaseBean.class).getCode());
        assertEquals("1", JsonUtils.fromJson(send(buy), BaseBean.class).getCode());
        assertEquals("1.00", s.user().get("wallet_money"));
        assertEquals(1, JsonUtils.fromJson(send(quote), PosterVipBean.class).getData().getIs_buy());
    }

    // PosterActivity: with a single poster category the posters page still builds its tab and lists
    // that category's posters
    @Test
    public void thePostersPageWithOneCategoryListsItsPosters() throws Exception {
        s.server.store.remove("poster_categories", 2);
        s.server.store.remove("poster_categories", 3);
        PosterActivity posters = Robolectric.setupActivity(PosterActivity.class);
        postersListed(posters);
    }
}
