package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.base.request.RequestContext;

/**
 * Paged message list from message/lists, filtered by type_id.
 */
public class MessageListRequest extends PagedRequest {

    private String  typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public MessageListRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void onRequest(RequestContext context) {
        setPath("message/lists");
    }

    @Override
    public void buildParams() {
        // Keep the super call first so the PagedRequest parameters are still included.
        super.buildParams();
        currentTime.put("type_id", typeId);
    }
}
