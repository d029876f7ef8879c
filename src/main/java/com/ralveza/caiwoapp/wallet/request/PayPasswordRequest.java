/*
 * Request to the "member/paypassword" path sending one pay_password parameter: the value last
 * passed to setPayPassword, or null if none was set.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PayPasswordRequest extends BaseRequest {

    private String  pay_password;

    public void setPayPassword(String  pay_password) {
        this.pay_password = pay_password;
    }

    public PayPasswordRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("member/paypassword");
    }

    @Override
    public void addParams() {
        params.put("pay_password", pay_password);
    }

}
