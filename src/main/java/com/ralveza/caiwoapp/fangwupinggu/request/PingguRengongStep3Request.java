/*
 * Sends the unid set through setUnid to house_pinggu/pinggu_rengong_step3.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PingguRengongStep3Request extends BaseRequest {

    private String unid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public PingguRengongStep3Request(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/pinggu_rengong_step3");
    }

    @Override
    public void addParams() {
        // The only key put; it is null if setUnid was not called before addParams.
        params.put("unid", unid);
    }
}
