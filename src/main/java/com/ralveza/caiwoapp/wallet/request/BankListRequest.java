/*
 * Requests wallet/bank_lists. addParams leaves params as it is, so the request adds no fields of
 * its own and needs no setup beyond construction.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class BankListRequest extends BaseRequest {
    public BankListRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/bank_lists");
    }

    @Override
    public void addParams() {
    }
}
