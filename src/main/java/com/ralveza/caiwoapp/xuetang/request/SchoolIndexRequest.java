/*
 * Loads the school home data from "school/index" for a given identifier.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂主页面接口
 */

public class SchoolIndexRequest extends BaseRequest {
    public SchoolIndexRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String Identifier;

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/index");
    }

    @Override
    public void addParams() {
        // The key is "Identifier" with a capital I, matching the field name.
        params.put("Identifier", Identifier);
    }
}
