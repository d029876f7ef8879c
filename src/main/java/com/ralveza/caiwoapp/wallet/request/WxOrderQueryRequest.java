/*
 * Queries an order by out_trade_no. Unlike the other requests here, configure passes setUrl a full
 * absolute address rather than a relative path.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class WxOrderQueryRequest extends BaseRequest {
    private String outTradeNo;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public WxOrderQueryRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("http://www.pay-host.example/payment/pay/wx/queryOrder.php");
    }

    @Override
    public void addParams() {
        params.put("out_trade_no", outTradeNo);
    }
}
