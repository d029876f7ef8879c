/*
 * Request for the message/index endpoint with no parameters of its own. configure only sets the
 * relative path, and addParams adds nothing to the params map.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageIndexRequest extends BaseRequest {

    public MessageIndexRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("message/index");
    }

    @Override
    public void addParams() {
    }
}
