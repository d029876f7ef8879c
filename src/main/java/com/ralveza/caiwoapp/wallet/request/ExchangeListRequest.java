/*
 * Paged request to the "wallet/exchange_list" path. Its addParams adds nothing beyond what
 * PagedRequest.addParams adds.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ExchangeListRequest extends PagedRequest {
    public ExchangeListRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/exchange_list");
    }

    @Override
    public void addParams() {
        super.addParams();
    }

}
