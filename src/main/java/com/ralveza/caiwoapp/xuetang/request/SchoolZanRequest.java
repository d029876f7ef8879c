/*
 * Sends a like for a school post to "school/zan", identified by its id.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂点赞接口
 */

public class SchoolZanRequest extends BaseRequest {
    public SchoolZanRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/zan");
    }

    @Override
    public void addParams() {
        // The post id is the only parameter and persists on the instance between calls.
        params.put("school_id", schoolId);
    }
}
