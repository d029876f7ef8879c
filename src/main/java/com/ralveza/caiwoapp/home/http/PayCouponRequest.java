/*
 * Sends a request to the vip pay_coupon endpoint carrying one coupon amount, which setMoneyCoupon
 * sets as a string.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PayCouponRequest extends BaseRequest {
    private String moneyCoupon;

    public void setMoneyCoupon(String moneyCoupon) {
        this.moneyCoupon = moneyCoupon;
    }

    public PayCouponRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("vip/pay_coupon");
    }

    @Override
    public void addParams() {
        // The moneyCoupon value is sent under money_coupon unchanged; an unset amount is put as
        // null.
        params.put("money_coupon",moneyCoupon);
    }
}
