/*
 * Sends rengong_unid, rengong_result_unid and receive to house_pinggu/field_survey_order_feed,
 * taken from three fields set beforehand through setters.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FieldSurveyOrderFeedRequest extends BaseRequest {

    private String rengongUnid;
    private String rengongResultUnid;
    /**
     * Kept as a string and sent as given; this class does not check its value.
     */
    private String receive;

    public void setRengongUnid(String rengongUnid) {
        this.rengongUnid = rengongUnid;
    }

    public void setRengongResultUnid(String rengongResultUnid) {
        this.rengongResultUnid = rengongResultUnid;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public FieldSurveyOrderFeedRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/field_survey_order_feed");
    }

    @Override
    public void addParams() {
        // All three keys are put on every call, with null for any field left unset.
        params.put("rengong_unid", rengongUnid);
        params.put("rengong_result_unid", rengongResultUnid);
        params.put("receive", receive);
    }
}
