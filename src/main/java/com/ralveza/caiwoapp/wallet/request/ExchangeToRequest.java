/*
 * Sends a point value to wallet/exchange_to. The amount is carried as a String and passed through
 * unchanged, so setPoint must be called before the request runs or point goes as null.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ExchangeToRequest extends BaseRequest {
    private String point;

    public void setPoint(String point) {
        this.point = point;
    }

    public ExchangeToRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/exchange_to");
    }

    @Override
    public void addParams() {
        params.put("point", point);
    }
}
