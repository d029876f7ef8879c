/*
 * Builds a charge request to pay/wx_charge that mirrors AlipayChargeRequest: the stored login
 * token, the amount from setAmount and pay_source android.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

import net.http.client.request.RequestContext;

public class WxChargeRequest extends BaseRequest {
    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public WxChargeRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("pay/wx_charge");
    }

    @Override
    public void addParams() {
        // The token comes from SpUtils at the time addParams runs, so the charge uses whichever
        // login is current then.
        params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
        params.put("amount", amount);
        params.put("pay_source", "android");
    }
}
