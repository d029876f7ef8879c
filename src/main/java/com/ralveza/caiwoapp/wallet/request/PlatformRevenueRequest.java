package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Fetches wallet/platform_revenue and sends no parameters of its own.
 */
public class PlatformRevenueRequest extends BaseRequest {

    public PlatformRevenueRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/platform_revenue");
    }

    @Override
    public void addParams() {
    }

}
