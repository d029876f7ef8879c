package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Fetches wallet/pay_action and sends no parameters of its own.
 */
public class PayActionRequest extends BaseRequest {

    public PayActionRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/pay_action");
    }

    @Override
    public void addParams() {
    }

}
