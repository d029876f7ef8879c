/*
 * Lists school posts of a given type from "school/lists", with paging parameters from
 * PagedRequest.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂列表接口
 */

public class SchoolListRequest extends PagedRequest {
    public SchoolListRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/lists");
    }

    @Override
    public void addParams() {
        // Paging parameters are put first by the super call, then the type.
        super.addParams();
        params.put("type", type);
    }
}
