/*
 * Request to the "wallet/platform_revenue" path. addParams is empty, so it sends no parameters of
 * its own.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PlatformRevenueRequest extends BaseRequest {

    public PlatformRevenueRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/platform_revenue");
    }

    @Override
    public void addParams() {
    }

}
