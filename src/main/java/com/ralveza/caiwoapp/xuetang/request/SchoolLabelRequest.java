/*
 * Fetches school labels from "school/school_label", filtered by a type string the caller sets.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂标签接口
 */

public class SchoolLabelRequest extends BaseRequest {
    public SchoolLabelRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/school_label");
    }

    @Override
    public void addParams() {
        // The type is sent as set; a reused instance keeps the last value.
        params.put("type", type);
    }
}
