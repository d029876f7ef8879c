package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Calls wallet/bank_lists, which differs from BankListsRequest's wallet/banklists only by the
 * underscore.
 */
public class BankListRequest extends BaseRequest {
    public BankListRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void applyEndpoint(b_2 requestcontext) {
        setEndpoint("wallet/bank_lists");
    }

    /**
     * Sends no parameters of its own.
     */
    @Override
    public void fillParams() {
    }
}
