/*
 * Adds a second-level school category through "school/type_add", with a title and an id.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂添加二级分类
 */

public class SchoolTypeAddRequest extends BaseRequest {
    public SchoolTypeAddRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String title;
    private String id;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/type_add");
    }

    @Override
    public void addParams() {
        // Both keys are always put; the title comes from its setter.
        params.put("title", title);
        params.put("id", id);
    }
}
