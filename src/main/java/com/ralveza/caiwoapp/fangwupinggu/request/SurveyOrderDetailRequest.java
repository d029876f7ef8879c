/*
 * Requests house_pinggu/survey_order_detail for the one record given to setResultUnid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class SurveyOrderDetailRequest extends BaseRequest {

    /**
     * Named resultUnid, but addParams sends it under rengong_result_unid.
     */
    private String resultUnid;

    public void setResultUnid(String resultUnid) {
        this.resultUnid = resultUnid;
    }

    public SurveyOrderDetailRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/survey_order_detail");
    }

    @Override
    public void addParams() {
        params.put("rengong_result_unid", resultUnid);
    }
}
