/*
 * Requests a school post's detail from "school/detail", with paging parameters added by
 * PagedRequest.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂详情接口
 */

public class SchoolDetailRequest extends PagedRequest {
    public SchoolDetailRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/detail");
    }

    @Override
    public void addParams() {
        // The super call runs first so the paging parameters from PagedRequest are included before
        // the post id is added.
        super.addParams();
        params.put("id", id);
    }
}
