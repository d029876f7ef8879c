/*
 * Requests customer/customer_setting_show for the customer id stored by setCustomerId, which
 * addParams puts under customer_id. This is the same customer_id key that CustomerSetting sends.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerSettingShow extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerSettingShow(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_setting_show");
    }

    @Override
    public void addParams() {
        params.put("customer_id", customerId);
    }
}
