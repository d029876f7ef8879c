/*
 * Requests house_pinggu/citys with parent_id, the same path CityListRequest calls without
 * parameters. The value given to setParentId is read when addParams runs.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CityChildRequest extends BaseRequest {

    private String parentId;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public CityChildRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/citys");
    }

    @Override
    public void addParams() {
        params.put("parent_id", parentId);
    }
}
