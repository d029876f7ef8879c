package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Read counterpart of CustomerSetting. It sends only customer_id to
 * customer/customer_setting_show.
 */
public class CustomerSettingShow extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerSettingShow(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("customer/customer_setting_show");
    }

    @Override
    public void buildParams() {
        params.put("customer_id", customerId);
    }
}
