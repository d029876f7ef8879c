/*
 * Deletes a school comment by its unid through "school/comment_del".
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂删除评论接口
 */

public class CommentDeleteRequest extends BaseRequest {
    public CommentDeleteRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String unid;//评论id

    public void setUnid(String unid) {
        this.unid = unid;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/comment_del");
    }

    @Override
    public void addParams() {
        // The unid is the only parameter; the request sends whatever string the caller set, with
        // no check.
        params.put("unid", unid);
    }
}
