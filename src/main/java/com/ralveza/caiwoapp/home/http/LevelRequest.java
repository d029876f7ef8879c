/*
 * Sends a request with no parameters to the member getLevel endpoint; only the URL is configured.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LevelRequest extends BaseRequest {

    public LevelRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/getLevel");
    }

    /**
     * No fields exist, so nothing is added to params.
     */
    @Override
    public void addParams() {

    }
}
