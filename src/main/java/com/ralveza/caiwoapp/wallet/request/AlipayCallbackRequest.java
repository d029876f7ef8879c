/*
 * Sends out_trade_no to the pay/alipay_callback path. setOutTradeNo must be called before the
 * request runs, since addParams copies the field as it stands, null included.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class AlipayCallbackRequest extends BaseRequest {
    private String outTradeNo;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public AlipayCallbackRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("pay/alipay_callback");
    }

    @Override
    public void addParams() {
        params.put("out_trade_no", outTradeNo);
    }
}
