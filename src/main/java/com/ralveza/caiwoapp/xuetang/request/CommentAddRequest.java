/*
 * Sends a new comment on a school post to "school/comment_add", using the post id and the comment
 * text.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂添加评论接口
 */

public class CommentAddRequest extends BaseRequest {
    public CommentAddRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    /**
     *  学堂帖子id
     */
    private String schoolId;
    /**
     * 评论内容
     */
    private String content;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/comment_add");
    }

    @Override
    public void addParams() {
        // Both values go out exactly as set. A reused instance resends the last id and text unless
        // they are replaced.
        params.put("school_id", schoolId);
        params.put("content", content);
    }
}
