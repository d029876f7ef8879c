/*
 * Sends a request with no parameters to the member ChangeRole endpoint; it sets only the URL.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ChangeRoleRequest extends BaseRequest {
    public ChangeRoleRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {

        setUrl("member/ChangeRole");
    }

    /**
     * No fields exist, so nothing is added to params.
     */
    @Override
    public void addParams() {

    }
}
