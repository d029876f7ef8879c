/*
 * Sends a parameterless request to ai/show_users.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * Call to ai/show_users; addParams puts no keys into params.
 */
public class ShowUsersRequest extends BaseRequest {
    public ShowUsersRequest(ResponseListener responseListener, String cancelTag) {
        super(responseListener, cancelTag);
    }

    @Override
    public void configure(RequestContext rc) {
        // The only call shown here to this endpoint. It has no setters and no state beyond what
        // BaseRequest holds.
        setUrl("ai/show_users");
    }

    /**
     * 无参数
     */
    @Override
    public void addParams() {
    }
}
