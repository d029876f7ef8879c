/*
 * Sends user feedback to feedback/add. setContent stores the text, and addParams copies it into
 * params under the key content when the request is built.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class FeedbackRequest extends BaseRequest {
    //意见反馈请求

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public FeedbackRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("feedback/add");
    }

    @Override
    public void addParams() {
        // If setContent was never called, the value put here is null.
        params.put("content",content);
    }
}
