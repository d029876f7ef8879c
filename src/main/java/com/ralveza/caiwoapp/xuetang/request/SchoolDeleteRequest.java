/*
 * Deletes school posts through "school/del", using an ids string the caller builds.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂删除列表接口
 */

public class SchoolDeleteRequest extends BaseRequest {
    public SchoolDeleteRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String ids;//要删除的id

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/del");
    }

    @Override
    public void addParams() {
        // The ids string goes out as a single value; how several ids are joined is up to the
        // caller.
        params.put("ids", ids);
    }
}
