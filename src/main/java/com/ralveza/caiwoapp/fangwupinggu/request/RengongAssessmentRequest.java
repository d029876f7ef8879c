/*
 * Requests house_pinggu/rengong_assessment for the bank_unid given to setBankUnid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RengongAssessmentRequest extends BaseRequest {

    private String bankUnid;

    public void setBankUnid(String bankUnid) {
        this.bankUnid = bankUnid;
    }

    public RengongAssessmentRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/rengong_assessment");
    }

    @Override
    public void addParams() {
        // The field is bankUnid but the key is bank_unid; it is put as null if unset.
        params.put("bank_unid", bankUnid);
    }
}
