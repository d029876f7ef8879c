/*
 * Builds the request that adds a plan to a buy order at the endpoint order/buy_addplan. A caller
 * creates it with a listener and a tag, then sets the fields it needs. configure sets the relative
 * path, and addParams copies each field into params under its snake_case key. Every value is held
 * and sent as a String, so amounts such as money, serverMoney and commissionRatio are neither
 * parsed nor range-checked here.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BuyAddPlanRequest extends BaseRequest {
    private String orderId;
    private String title;
    private String money;
    private String easingCycle;
    private String rateNode;
    private String serverMoney;
    private String serverPayYm;
    private String commissionRatio;
    private String commissionAmount;
    private String note;
    private String fyId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setEasingCycle(String easingCycle) {
        this.easingCycle = easingCycle;
    }

    public void setRateNode(String rateNode) {
        this.rateNode = rateNode;
    }

    public void setServerMoney(String serverMoney) {
        this.serverMoney = serverMoney;
    }

    public void setServerPayYm(String serverPayYm) {
        this.serverPayYm = serverPayYm;
    }

    public void setCommissionRatio(String commissionRatio) {
        this.commissionRatio = commissionRatio;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFyId(String fyId) {
        this.fyId = fyId;
    }

    /**
     * The listener and tag go unchanged to BaseRequest, and no field is set here, so each
     * parameter stays null until its setter runs.
     */
    public BuyAddPlanRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        // The path is relative and has no leading slash.
        setUrl("order/buy_addplan");
    }

    @Override
    public void addParams() {
        params.put("order_id",orderId);
        params.put("title",title);
        params.put("money",money);
        params.put("easing_cycle",easingCycle);
        params.put("rate_node",rateNode);
        params.put("server_money",serverMoney);
        params.put("server_pay_ym",serverPayYm);
        params.put("commission_ratio",commissionRatio);
        params.put("commission_amount",commissionAmount);
        params.put("note",note);
        params.put("fy_id",fyId);
    }
}
