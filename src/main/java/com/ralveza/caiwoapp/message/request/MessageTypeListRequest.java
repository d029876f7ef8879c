/*
 * Paged request to message/lists filtered by type_id, built the same way as MessageListRequest.
 * The parent's parameters go in first, then the type id set through setTypeId.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageTypeListRequest extends PagedRequest {

    private String  typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public MessageTypeListRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("message/lists");
    }

    @Override
    public void addParams() {
        super.addParams();
        params.put("type_id", typeId);
    }
}
