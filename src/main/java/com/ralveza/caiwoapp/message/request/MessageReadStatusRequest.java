/*
 * Request for the message/message_read endpoint. setTypeId stores the type, and addParams sends it
 * as type_id, the only parameter this class adds to the inherited params map.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageReadStatusRequest extends BaseRequest {
    private String typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public MessageReadStatusRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("message/message_read");
    }

    @Override
    public void addParams() {
        params.put("type_id",typeId);
    }
}
