/*
 * Request for house_pinggu/auto_history_detail carrying one unid. addParams copies the field into
 * params, so setUnid must be called before then, or null is put under unid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class AutoHistoryDetailRequest extends BaseRequest {

    private String unid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public AutoHistoryDetailRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/auto_history_detail");
    }

    @Override
    public void addParams() {
        params.put("unid", unid);
    }
}
