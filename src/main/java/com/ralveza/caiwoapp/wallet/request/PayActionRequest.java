/*
 * Request to the "wallet/pay_action" path. addParams is empty, so it sends no parameters of its
 * own.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PayActionRequest extends BaseRequest {

    public PayActionRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/pay_action");
    }

    @Override
    public void addParams() {
    }

}
