/*
 * Calls "member/self" with no parameters of its own: addParams is empty, so only what BaseRequest
 * adds, if anything, goes with the request.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MemberSelfRequest extends BaseRequest {
    @Override
    public void configure(RequestContext context) {
        setUrl("member/self");
    }

    @Override
    public void addParams() {
    }

    public MemberSelfRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }
}
