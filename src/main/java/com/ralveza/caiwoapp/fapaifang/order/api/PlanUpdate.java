/*
 * Updates a plan at fporder/upplan. It puts the same ten keys as PlanAdd, from id to note, and
 * adds plan_id for the plan being changed. Every value is a String read from its field when
 * addParams runs, so the setters must be called first.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* plan update
* */
public class PlanUpdate extends BaseRequest {
    /**
     * Order record id, sent as "id"; the plan itself is named by planId.
     */
    private String recordId;
    private String fpId;
    private String title;
    /**
     * Sent as "money" as a String, so formatting and precision are up to the caller.
     */
    private String money;
    private String startPrice;
    private String easingCycle;
    private String serverPayYm;
    private String rateNode;
    private String commissionRatio;
    private String note;
    /**
     * Identifies the plan to update and is sent as plan_id after the other keys.
     */
    private String planId;

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRecordId(String  recordId) { this.recordId = recordId; }
    public void setFpId(String fpId) {
        this.fpId = fpId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public void setEasingCycle(String easingCycle) {
        this.easingCycle = easingCycle;
    }
    public void setServerPayYm(String serverPayYm) {
        this.serverPayYm = serverPayYm;
    }
    public void setRateNode(String rateNode) {
        this.rateNode = rateNode;
    }
    public void setCommissionRatio(String commissionRatio) {
        this.commissionRatio = commissionRatio;
    }
    public void setNote(String note) {
        this.note = note;
    }


    public PlanUpdate(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/upplan");

    }

    /**
     * Puts all eleven keys on every call; any field left unset is put as null rather than left
     * out.
     */
    @Override
    public void addParams() {
        params.put("id",recordId);
        params.put("fp_id",fpId);
        params.put("title",title);
        params.put("money",money);
        params.put("start_price",startPrice);
        params.put("easing_cycle",easingCycle);
        params.put("server_pay_ym",serverPayYm);
        params.put("rate_node",rateNode);
        params.put("commission_ratio",commissionRatio);
        params.put("note",note);
        params.put("plan_id",planId);
    }
}
