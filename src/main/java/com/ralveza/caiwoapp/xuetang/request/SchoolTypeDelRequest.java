/*
 * Deletes a school category through "school/type_del", with type and del strings the caller sets.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂删除分类接口
 */

public class SchoolTypeDelRequest extends BaseRequest {
    public SchoolTypeDelRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }
    private String type;
    private String del;

    public void setType(String type) {
        this.type = type;
    }

    public void setDel(String del) {
        this.del = del;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/type_del");
    }

    @Override
    public void addParams() {
        // Both values are sent as set; what del means is left to the server.
        params.put("type", type);
        params.put("del", del);
    }
}
