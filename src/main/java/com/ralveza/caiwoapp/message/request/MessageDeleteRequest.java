/*
 * Request for the message/DelMessage endpoint. addParams copies the id field into the inherited
 * params map under the key id at the moment it runs, so setId has to be called before then.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageDeleteRequest extends BaseRequest{

    private String  id;

    public void setId(String id) {
        this.id = id;
    }

    public MessageDeleteRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("message/DelMessage");
    }

    @Override
    public void addParams() {
        params.put("id", id);

    }
}
