package com.ralveza.caiwoapp.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the finance order tests: a UserSession (stubs/server, a user logged in through the server's own SMS login) with the
 * user id, role and finance section kept where the login keeps them; finance orders made through order/yxadd for
 * a second registered user (party B), and the server calls that bring an order to its later states. The screens
 * a test opens are closed at stop(), so they leave EventBus for the tests that follow.
 */
public class FinanceOrderSession extends UserSession {
    public final String partnerToken;
    public final long partnerId;

    public FinanceOrderSession(String mobile) throws Exception {
        super(mobile);
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        JsonObject partner = register("13600000601");
        partnerToken = partner.get("token").getAsString();
        partnerId = partner.get("user_id").getAsLong();
        sp.putUserId(String.valueOf(userId));
        sp.putPositionTrue("A");
        sp.putSection_id("2");
    }

    /** A finance order of the caller for the customer, with the partner as party B, through order/yxadd; its id. */
    public String order(String customer, String moneyDemand) throws Exception {
        JsonObject r = post("order/yxadd", "customer_name", customer, "mobile", "13700000009", "money_demand", moneyDemand,
                "order_attribute", "1", "cash_cycle", "3个月", "interest_rate", "1%", "order_status2", "21",
                "house_located", "西湖区文三路1号", "area", "90", "b_user_id", String.valueOf(partnerId));
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    /** A call as the partner. */
    public JsonObject partner(String path, String... kv) throws Exception {
        return as(partnerToken, path, kv);
    }

    /** A call as the user the token logs in. */
    public JsonObject as(String token, String path, String... kv) throws Exception {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        sp.putToken(token);
        try {
            return post(path, kv);
        } finally {
            sp.putToken(mine);
        }
    }

    /** The order's fund side (a consultant of the seed), logged in through the server's SMS login: its token. */
    public String fundSide(String orderId) throws Exception {
        String mobile = String.valueOf(server.store.get("users", Long.parseLong(String.valueOf(stored(orderId).get("f_user_id")))).get("mobile"));
        return register(mobile).get("token").getAsString();
    }

    /** Agreed, then signed by party A and the fund side: the order waits for its commission (4). */
    public void signed(String orderId) throws Exception {
        agreed(orderId);
        String group = "{\"group_id\":\"" + stored(orderId).get("order_sn") + "\",\"contract\":{";
        post("order/contract_edit", "contract_info", group + "\"a_sign\":\"a.jpg\"}}");
        as(fundSide(orderId), "order/contract_edit", "contract_info", group + "\"f_sign\":\"f.jpg\"}}");
    }

    /** Signed, the commission paid from A's wallet to the fund side and confirmed by it: the order waits for its ratings (5). */
    public void paid(String orderId) throws Exception {
        signed(orderId);
        funded();
        post("member/verify_paypassword", "pay_password", "135790");
        post("wallet/transfer", "money", "5", "to_user_id", String.valueOf(stored(orderId).get("f_user_id")), "order_id", orderId);
        post("order/ntransfer_add", "id", orderId, "actual_final_profits", "5", "actual_money", "5");
        as(fundSide(orderId), "order/transfer_ok", "id", orderId);
    }

    /** From here on the app is logged in as the partner. */
    public void asPartner() {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken(partnerToken);
        sp.putUserId(String.valueOf(partnerId));
    }

    /** B takes the order and the caller adds a plan; its id. */
    public String taken(String orderId) throws Exception {
        partner("order/orderstatus", "id", orderId, "orderstatus", "1");
        post("order/addplan", "id", orderId, "title", "抵押方案", "money", "300", "interest_rate", "0.8", "interest_rate_ym", "30天", "time_limit", "12", "profits", "5",
                "type", "信用贷款", "reimbursement_means", "先息后本"); // the loan type as the plan form sends it, by name
        return String.valueOf(server.store.where("order_plans", "order_id", orderId).get(0).get("id"));
    }

    /** Taken, the plan chosen and sent, and agreed by B: the order waits for its contract (3). */
    public void agreed(String orderId) throws Exception {
        String plan = taken(orderId);
        post("order/nselplan", "id", orderId, "plan_ids", plan, "source_plan_ids", plan);
        post("order/send_plan", "id", orderId);
        partner("order/send_plan_status", "id", orderId, "is_approve", "2", "plan_ids", plan);
    }

    /** The order's detail screen, opened as a list row opens it, once the order has loaded (its number shows). */
    public OrderDetailActivity detail(String orderId) throws Exception {
        final OrderDetailActivity a = open(OrderDetailActivity.class,
                new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("orderId", orderId));
        final String sn = String.valueOf(stored(orderId).get("order_sn"));
        until(() -> ((TextView) a.findViewById(R.id.activity_order_detail_dingdanbiaohao)).getText().toString().contains(sn));
        return a;
    }

    /**
     * The screen of the class that the app starts next, waiting for it; screens of other classes started meanwhile
     * are passed over.
     */
    public static Intent started(final Class<? extends Activity> screen) throws Exception {
        final Intent[] found = {null};
        until(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public Map<String, Object> stored(String orderId) {
        return server.store.get("orders", Long.parseLong(orderId));
    }
}
