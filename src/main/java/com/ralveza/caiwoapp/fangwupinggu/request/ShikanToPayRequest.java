/*
 * Requests house_pinggu/shikan_to_pay for one record, sent as rengong_result_unid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ShikanToPayRequest extends BaseRequest {


    private String rengongResultUnid;

    public void setRengongResultUnid(String rengongResultUnid) {
        this.rengongResultUnid = rengongResultUnid;
    }

    public ShikanToPayRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/shikan_to_pay");
    }

    @Override
    public void addParams() {
        // FieldSurveyDataDetailRequest and SurveyOrderDetailRequest use the same key. It is put as
        // null if the setter was skipped.
        params.put("rengong_result_unid", rengongResultUnid);
    }
}
