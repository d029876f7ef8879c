/*
 * Request for the vip/pay endpoint with no extra parameters; the tag passed in lets
 * VIPAboutQuanYiActivity tell the first pay request from the repeated one.
 */
package com.ralveza.caiwoapp.vip.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class VipPayRequest extends BaseRequest {
    public VipPayRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("vip/pay");
    }

    @Override
    public void addParams() {

    }

}
