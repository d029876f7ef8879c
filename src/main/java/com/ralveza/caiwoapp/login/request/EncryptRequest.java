/*
 * Request whose configure sets the path jm/jiami and whose addParams puts the one content field
 * under the key content; setContent must be called before addParams, or null is put.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class EncryptRequest extends BaseRequest {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public EncryptRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("jm/jiami");
    }

    @Override
    public void addParams() {
        params.put("content",this.content);
    }
}
