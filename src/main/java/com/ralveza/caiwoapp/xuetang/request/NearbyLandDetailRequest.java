/*
 * Fetches details of a nearby place from "near/land_detail", keyed by a parent unid the caller
 * sets.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
* 附近的地详情接口
* */
public class NearbyLandDetailRequest extends BaseRequest {
    public NearbyLandDetailRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String parentUnid;

    public void setParentUnid(String parentUnid) {
        this.parentUnid = parentUnid;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("near/land_detail");
    }

    @Override
    public void addParams() {
        // The parent unid is the only parameter, and a reused instance keeps the last one set.
        params.put("parent_unid", parentUnid);
    }
}
