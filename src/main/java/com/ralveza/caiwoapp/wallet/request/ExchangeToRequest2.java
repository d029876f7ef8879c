/*
 * Request to the "wallet/exchange_to" path sending a single unid parameter, taken from the last
 * setUnid call, or null if none was made.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ExchangeToRequest2 extends BaseRequest {

    private String  unid;

    public ExchangeToRequest2(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/exchange_to");
    }

    @Override
    public void addParams() {
        params.put("unid", unid);
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
