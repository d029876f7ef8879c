/*
 * Calls "school/school_keywords_del" to delete school keywords, sending no parameters of its own.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂删除关键词接口
 */

public class SchoolKeywordsDelRequest extends BaseRequest {
    public SchoolKeywordsDelRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/school_keywords_del");
    }

    @Override
    public void addParams() {

    }
}
