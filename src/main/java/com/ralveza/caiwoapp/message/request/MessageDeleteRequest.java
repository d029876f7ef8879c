package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.base.request.RequestContext;

/**
 * Deletes one message by id through message/DelMessage.
 */
public class MessageDeleteRequest extends BaseRequest{

    private String  id;

    public void setId(String id) {
        this.id = id;
    }

    public MessageDeleteRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void onRequest(RequestContext context) {
        setPath("message/DelMessage");
    }

    @Override
    public void buildParams() {
        // id is null if setId was not called.
        currentTime.put("id", id);

    }
}
