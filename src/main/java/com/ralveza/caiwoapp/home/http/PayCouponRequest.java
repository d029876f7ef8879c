package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Request for "vip/pay_coupon" with one coupon amount.
 */
public class PayCouponRequest extends BaseRequest {
    private String moneyCoupon;

    public void setMoneyCoupon(String moneyCoupon) {
        this.moneyCoupon = moneyCoupon;
    }

    public PayCouponRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("vip/pay_coupon");
    }

    @Override
    public void addParams() {
        // moneyCoupon is sent as "money_coupon"; it is null if never set.
        params.put("money_coupon",moneyCoupon);
    }
}
