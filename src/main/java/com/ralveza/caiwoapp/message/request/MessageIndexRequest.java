package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.base.request.RequestContext;

/**
 * Requests message/index with no parameters added.
 */
public class MessageIndexRequest extends BaseRequest {

    public MessageIndexRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void onRequest(RequestContext context) {
        setPath("message/index");
    }

    @Override
    public void buildParams() {
    }
}
