package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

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
    public void setPath(b_2 request) {
        setUrl("school/zan");
    }

    @Override
    public void addParams() {
        // The post id goes under school_id, the same key CommentAddRequest uses.
        params.put("school_id", schoolId);
    }
}
