/*
 * Fetches the school keyword list from "school/school_keywords", sending no parameters of its own.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂关键词接口
 */

public class SchoolKeywordsRequest extends BaseRequest {
    public SchoolKeywordsRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/school_keywords");
    }

    @Override
    public void addParams() {

    }
}
