/*
 * Creates a plan for an order at fporder/addplan. The caller fills ten String fields through
 * setters, and addParams puts each under a snake_case key. All amounts and rates travel as
 * strings, so numeric formatting is the caller's job. PlanUpdate sends the same keys plus plan_id.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* plan add
* */
public class PlanAdd extends BaseRequest {

    /**
     * Order record id, sent as "id".
     */
    private String recordId;
    /**
     * Sent as fp_id alongside id.
     */
    private String fpId;
    private String title;
    /**
     * Sent as "money"; it is a String, so a value such as "1000.50" passes through without
     * parsing.
     */
    private String money;
    /**
     * Sent as start_price and passed through without any check against money.
     */
    private String startPrice;
    private String easingCycle;
    private String serverPayYm;
    private String rateNode;
    /**
     * Sent as commission_ratio as given; no range or percent conversion happens here.
     */
    private String commissionRatio;
    private String note;


    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }
    public void setFpId(String  fpId) {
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




    public PlanAdd(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/addplan");
    }

    /**
     * Reads every field at call time, so setters must come first. A field left unset is put as
     * null.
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


    }
}
