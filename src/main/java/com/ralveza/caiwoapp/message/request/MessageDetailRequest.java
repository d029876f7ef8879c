/*
 * Request for the message/detail endpoint. The caller sets the message id through setId, and
 * addParams later reads that field and puts it under the key id in the inherited params map.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageDetailRequest extends BaseRequest {
    private String id ; // id字段
    public void setId(String id) {
        this.id = id;
    }
    public MessageDetailRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("message/detail");
    }

    @Override
    public void addParams() {
        params.put("id",id);
    }
}
