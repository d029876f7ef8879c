/*
 * Fetches a payment record from wallet/pay_detail by the order number stored through
 * setPayOrderNo, sent under the key pay_order_no exactly as given, or null if never set.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PayDetailRequest extends BaseRequest {
    private String payOrderNo;

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public PayDetailRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/pay_detail");
    }

    @Override
    public void addParams() {
        params.put("pay_order_no", payOrderNo);
    }
}
