/*
 * Paged request to message/lists that adds a type_id filter to the parameters its PagedRequest
 * parent supplies.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageListRequest extends PagedRequest {

    private String  typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public MessageListRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("message/lists");
    }

    @Override
    public void addParams() {
        // super.addParams runs first so the parent's entries are already in params before type_id
        // is added.
        super.addParams();
        params.put("type_id", typeId);
    }
}
