/*
 * Requests wallet/banklists, a path that differs from BankListRequest's wallet/bank_lists only by
 * the underscore; like it, addParams adds nothing.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class BankListsRequest extends BaseRequest {
    public BankListsRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/banklists");
    }

    @Override
    public void addParams() {
    }
}
