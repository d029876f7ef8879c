package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Paged query against wallet/exchange_history, sending only the parameters PagedRequest adds.
 */
public class ExchangeHistoryRequest extends PagedRequest {
    public ExchangeHistoryRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/exchange_history");
    }

    @Override
    public void addParams() {
        super.addParams();
    }

}
