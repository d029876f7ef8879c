/*
 * Requests house_pinggu/pinggu_rengong_detail for the one unid set through setUnid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PingguRengongDetailRequest extends BaseRequest {

    private String unid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public PingguRengongDetailRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/pinggu_rengong_detail");
    }

    @Override
    public void addParams() {
        // setUnid must come before addParams runs; otherwise unid is put as null.
        params.put("unid", unid);
    }
}
