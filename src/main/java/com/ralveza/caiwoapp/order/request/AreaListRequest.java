/*
 * Holds one parameter, parentId, which addParams puts under "parent_id" for the "area/index" URL;
 * if setParentId was not called, null is put for that key.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 获取省市列表
 */
public class AreaListRequest extends BaseRequest {
    private String parentId;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * listener and callType go to BaseRequest unchanged.
     */
    public AreaListRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("area/index");
    }

    @Override
    public void addParams() {
        params.put("parent_id", parentId);
    }
}
