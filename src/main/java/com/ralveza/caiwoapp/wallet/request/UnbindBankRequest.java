/*
 * Unbinds the card whose id was given to setId, sending it under the key id to wallet/unbind_bank
 * without any encryption or checking.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class UnbindBankRequest extends BaseRequest {
    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public UnbindBankRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/unbind_bank");
    }

    @Override
    public void addParams() {
        params.put("id", id);
    }
}
