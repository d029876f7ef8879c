package com.ralveza.caiwoapp.order;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.P13Session;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.Map;

/**
 * For the P06 tests: a P13Session (stubs/server, a user logged in through the server's own SMS login) with the
 * user id, role and finance section kept where the login keeps them, and finance orders made through order/yxadd.
 */
public class P06Session extends P13Session {
    public P06Session(String mobile) throws Exception {
        super(mobile);
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putUserId(String.valueOf(userId));
        sp.putPositionTrue("A");
        sp.putSection_id("2");
    }

    /** A finance order of the caller for the customer, through the server's own create route; its id. */
    public String order(String customer, String moneyDemand) throws Exception {
        JsonObject r = post("order/yxadd", "customer_name", customer, "mobile", "13700000009", "money_demand", moneyDemand,
                "order_attribute", "1", "cash_cycle", "3个月", "interest_rate", "1%", "order_status2", "21",
                "house_located", "西湖区文三路1号", "area", "90");
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    public Map<String, Object> stored(String orderId) {
        return server.store.get("orders", Long.parseLong(orderId));
    }
}
