/*
 * Requests the school comment list from "school/comment_list".
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂评论列表接口
 */

public class SchoolCommentListRequest extends BaseRequest {
    public SchoolCommentListRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/comment_list");
    }

    @Override
    public void addParams() {

    }
}
