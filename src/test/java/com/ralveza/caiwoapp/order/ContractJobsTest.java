/*
 * Drives an order's contract through the app's screens under Robolectric: making it from the order
 * detail, editing and signing it as each party, and viewing and mailing a finished one. A
 * FinanceOrderSession creates the orders and switches roles. FinanceOrderSession.started takes the
 * Intent a click started for the named activity, and s.open runs it, so each screen step is a
 * click followed by that pair. Outcomes are checked in the session's store, the contracts row
 * through contract and the order row through s.stored. until waits for a condition to hold, so
 * each assertion follows the wait it depends on.
 */
package com.ralveza.caiwoapp.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanXiuGaiActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.QianMingActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.ralveza.caiwoapp.wallet.UserSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's contract: made from the detail, signed on the pad, viewed and mailed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ContractJobsTest {
    /**
     * Session for the finance user, made per test; roles change through asPartner and SpUtils, so
     * a test's later steps run as whichever party was set last.
     */
    private FinanceOrderSession s;

    @Before
    public void login() throws Exception {
        s = new FinanceOrderSession("13900000603");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * The first contracts row whose order_id matches, read straight from the store.
     */
    private Map<String, Object> contract(String orderId) {
        return s.server.store.first("contracts", "order_id", orderId);
    }

    /** The contract as the editor saves it: the loaded data with the times set. */
    private void saveContract(String orderId, String sign) throws Exception {
        // Posts contract_info as JSON built by string concatenation. group_id is the order's
        // order_sn, and the contract gets fixed start and end dates and the same value for a_sign
        // and f_sign. The sign goes in as it is, so it must hold no quotes; the tests pass an
        // empty string.
        s.post("order/contract_edit", "contract_info", "{\"group_id\":\"" + s.stored(orderId).get("order_sn")
                + "\",\"contract\":{\"contract_starttime\":\"2026-12-15\",\"contract_endtime\":\"2027-12-15\",\"a_sign\":\""
                + sign + "\",\"f_sign\":\"" + sign + "\"}}");
    }

    private static void idleUntilLoaded() throws Exception {
        // Returns once the latest alert dialog is gone or no longer showing, so the pad is drawn
        // on only after the screen has finished loading.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theContractMadeFromTheOrderDetailIsStoredAndOpensForSigning() throws Exception {
        // An agreed order's detail is expected to label its contract button 生成合同 and show it; the
        // wait covers the detail's loading.
        String id = s.order("郑一", "500");
        s.agreed(id);
        final OrderDetailActivity d = s.detail(id);
        final TextView contractText = d.findViewById(R.id.activity_order_detail_hetong);
        until(() -> "生成合同".contentEquals(contractText.getText()) && d.findViewById(R.id.activity_order_detail_hetonglayout).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.activity_order_detail_hetonglayout).performClick();
        // The click must have started the editor; its Intent is then used to open it.
        Intent create = FinanceOrderSession.started(CreateOrUpdateHeTongActivity.class);

        final CreateOrUpdateHeTongActivity a = s.open(CreateOrUpdateHeTongActivity.class, create);
        final TextView signDate = a.findViewById(R.id.activity_shengcheng_hetong_qianshushijian);
        // The signing date fills in once the editor has loaded, and the end date is set only after
        // that.
        until(() -> signDate.getText().length() > 0);
        ((TextView) a.findViewById(R.id.activity_shengcheng_hetong_youxiaoshijian)).setText("2027-12-31");
        // Tapping qianzi_textview is expected to save the contract and start
        // ContractFormationNewActivity with the order id.
        UserSession.reachable(a.findViewById(R.id.qianzi_textview)).performClick();
        Intent sign = FinanceOrderSession.started(ContractFormationNewActivity.class);

        Map<String, Object> k = contract(id);
        assertEquals("2027-12-31", k.get("contract_endtime"));
        // The plan money is expected to be 300; String.valueOf is used because the stored value's
        // type is not fixed.
        assertEquals("300", String.valueOf(((Map<?, ?>) k.get("plan")).get("money")));
        assertEquals(id, sign.getStringExtra("orderId"));

        // Party B changes the amount: the plan's profit (5 on 300, with no rate) gives the rate, a percentage, which the profit then follows.
        final CreateOrUpdateHeTongActivity edit = editAsPartner(id);
        ((TextView) UserSession.reachable(edit.findViewById(R.id.activity_updatehetong_jine))).setText("310");
        // With the amount at 310 and a profit of 5, the rate is 5 / 310 * 100 = 1.6129…, shown to
        // three places as 1.613, and the profit stays 5.00.
        assertEquals("1.613", ((TextView) edit.findViewById(R.id.activity_add_scheme_lirunlv2)).getText().toString());
        assertEquals("5.00", ((TextView) edit.findViewById(R.id.activity_add_scheme_lirun2)).getText().toString());
        UserSession.reachable(edit.findViewById(R.id.qianzi_textview)).performClick();
        // The reminder dialog must be confirmed before the change is saved and the signing screen
        // starts.
        UserSession.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn)).performClick(); // the reminder before a change
        FinanceOrderSession.started(ContractFormationNewActivity.class);
        // The stored plan takes the new amount and the derived rate, both as strings.
        Map<?, ?> plan = (Map<?, ?>) contract(id).get("plan");
        assertEquals("310", plan.get("money"));
        assertEquals("1.613", plan.get("profits_rate"));
    }

    /** Party B opens the contract from its own order detail and taps 修改合同: the editor, once it shows the contract. */
    private CreateOrUpdateHeTongActivity editAsPartner(String id) throws Exception {
        // Switches the session to party B and stores position B before the detail is opened.
        s.asPartner();
        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("B");
        s.detail(id).findViewById(R.id.activity_order_detail_hetonglayout).performClick();
        // For party B the contract button opens the viewer, and the viewer's right header text
        // leads on to the editor.
        ChaKanXiuGaiActivity view = s.open(ChaKanXiuGaiActivity.class, FinanceOrderSession.started(ChaKanXiuGaiActivity.class));
        UserSession.reachable(view.findViewById(R.id.view_header_rightTx)).performClick(); // 修改合同
        final CreateOrUpdateHeTongActivity edit = s.open(CreateOrUpdateHeTongActivity.class, FinanceOrderSession.started(CreateOrUpdateHeTongActivity.class));
        final TextView signDate = edit.findViewById(R.id.activity_shengcheng_hetong_qianshushijian);
        // Waits for the signing date as the sign that the editor has loaded the contract.
        until(() -> signDate.getText().length() > 0);
        return edit;
    }

    // Party A signs where the contract is made; party B edits and signs it; the fund side signs from its order detail; then the commission.
    @Test
    public void aSignatureDrawnOnThePadIsUploadedAndSignsTheContract() throws Exception {
        String id = s.order("王二", "200");
        s.agreed(id);
        // The contract is first stored with empty signatures, so party A signs it through the
        // create flow opened directly below.
        saveContract(id, "");
        sign(new Intent(MyApplication.getInstance(), ContractFormationNewActivity.class)
                .putExtra("orderId", id).putExtra("type", "create").putExtra("laiyuan", "合同生成页面").putExtra("url", ""));
        // Party A's signature becomes an uploaded file on the server, and the order's processing
        // status is expected to become 3.
        assertTrue(String.valueOf(contract(id).get("a_sign")).startsWith(s.server.baseUrl() + "uploads/"));
        assertEquals("3", String.valueOf(s.stored(id).get("order_processing_status")));
        // Kept to show that party B's later signing leaves it unchanged.
        Object aSign = contract(id).get("a_sign");

        // Party B opens the contract from its own detail, edits it and signs there: party A's signature stays A's.
        final CreateOrUpdateHeTongActivity edit = editAsPartner(id);
        // Sets the plan's profit share to 2 through its dialog before signing.
        edit.findViewById(R.id.activity_add_scheme_lirunlv2).performClick(); // the plan's profit share, which it lacks
        Dialog ratio = ShadowDialog.getLatestDialog();
        ((TextView) ratio.findViewById(R.id.dialog_feidan_edt2)).setText("2");
        ratio.findViewById(R.id.feidan_ok_Btn).performClick();
        edit.findViewById(R.id.qianzi_textview).performClick();
        // As in the first test, the reminder must be confirmed before the editor goes on to
        // signing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick(); // the reminder before a change
        sign(FinanceOrderSession.started(ContractFormationNewActivity.class));
        assertEquals(aSign, contract(id).get("a_sign"));

        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        // The fund side is entered by writing its token, its f_user_id and position F into
        // SpUtils, then reopening the detail.
        sp.putToken(s.fundSide(id));
        sp.putUserId(String.valueOf(s.stored(id).get("f_user_id")));
        sp.putPositionTrue("F");
        s.detail(id).findViewById(R.id.activity_order_detail_hetonglayout).performClick();
        Intent formation = FinanceOrderSession.started(ContractFormationNewActivity.class);
        // For the fund side the signing screen is opened with type updates instead of create.
        assertEquals("updates", formation.getStringExtra("type"));
        sign(formation);
        assertTrue(String.valueOf(contract(id).get("f_sign")).startsWith(s.server.baseUrl() + "uploads/"));
        // The fund side's signature is uploaded, and the status is expected to move from 3 to 4.
        assertEquals("4", String.valueOf(s.stored(id).get("order_processing_status")));
    }

    /** Signs on the pad of the contract screen the intent opens, and waits for the signature to be saved. */
    private void sign(Intent formation) throws Exception {
        // Opens the signing screen and waits until its button is visible before tapping it.
        final ContractFormationNewActivity f = s.open(ContractFormationNewActivity.class, formation);
        final View signButton = f.findViewById(R.id.qianzi_textview);
        until(() -> signButton.getVisibility() == View.VISIBLE);
        UserSession.reachable(signButton).performClick();
        // The tap must have started the pad.
        Intent pad = FinanceOrderSession.started(QianMingActivity.class);

        final QianMingActivity q = s.open(QianMingActivity.class, pad);
        idleUntilLoaded();
        View padView = q.findViewById(R.id.signature_pad);
        // Three events at t, t + 10 and t + 20 ms draw one stroke from (10, 10) through (40, 30)
        // to (60, 50), so the pad holds a drawing when it is confirmed.
        long t = SystemClock.uptimeMillis();
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 50, 0));
        q.findViewById(R.id.pw_sign_queding).performClick();
        // Returns when the pad activity is finishing, which callers rely on before reading the
        // signature from the store.
        until(q::isFinishing);
    }

    // The finished (signed, paid, rated) order's contract button
    @Test
    public void aSignedContractIsShownAndMailed() throws Exception {
        // A paid order with a posted comment is expected to have a contract row already, and the
        // viewer must receive its contract_sn as the id extra.
        String id = s.order("冯三", "120");
        s.paid(id);
        s.post("order/addcomment", "id", id, "content", "合作愉快", "star", "5");
        String sn = String.valueOf(contract(id).get("contract_sn"));
        final OrderDetailActivity d = s.detail(id);
        final TextView contractText = d.findViewById(R.id.activity_order_detail_hetong);
        // The finished order's button reads 我的合同 and opens ChaKanHeTongActivity instead of the
        // editor.
        until(() -> "我的合同".contentEquals(contractText.getText()));
        d.findViewById(R.id.activity_order_detail_hetonglayout).performClick();
        Intent view = FinanceOrderSession.started(ChaKanHeTongActivity.class);
        assertEquals(sn, view.getStringExtra("id"));
        final ChaKanHeTongActivity a = s.open(ChaKanHeTongActivity.class, view);
        final View export = a.findViewById(R.id.view_header_rightTx);
        // The export button appears once the contract has loaded, with the web view shown.
        until(() -> export.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chakanhetong_webview).getVisibility());

        export.performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((TextView) mail.findViewById(R.id.dialog_feidan_edt6)).setText("boss@example.com");
        mail.findViewById(R.id.feidan_ok_Btn).performClick();
        // The mail request goes through the server, so the test waits for an exports row whose ref
        // is the contract number and then checks its email.
        until(() -> !s.server.store.where("exports", "ref", sn).isEmpty());
        assertEquals("boss@example.com", s.server.store.where("exports", "ref", sn).get(0).get("email"));
    }
}
