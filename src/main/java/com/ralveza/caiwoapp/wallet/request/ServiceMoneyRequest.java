/*
 * Request to the "wallet/service_money" path sending one money parameter as a string: the value
 * last set through setMoney, or null if none was.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ServiceMoneyRequest extends BaseRequest {

    private String  money;

    public ServiceMoneyRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/service_money");
    }

    @Override
    public void addParams() {
        params.put("money", money);
    }

    public void setMoney(String  money) {
        this.money = money;
    }

}
