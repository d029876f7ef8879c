/*
 * Requests house_pinggu/to_pay with the unid set through setUnid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ToPayRequest extends BaseRequest {

    private String unid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public ToPayRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/to_pay");
    }

    @Override
    public void addParams() {
        // Read when addParams runs, so setUnid must be called before then or null is put.
        params.put("unid", unid);
    }
}
