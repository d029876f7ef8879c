/*
 * Sends out_trade_no to pay/callback, the same single parameter and key that AlipayCallbackRequest
 * sends to pay/alipay_callback. The value is copied as set, null included.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PayCallbackRequest extends BaseRequest {
    private String outTradeNo;


    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }


    public PayCallbackRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("pay/callback");
    }

    @Override
    public void addParams() {
        params.put("out_trade_no", outTradeNo);
    }
}
