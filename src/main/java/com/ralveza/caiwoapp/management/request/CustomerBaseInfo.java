/*
 * Requests customer/get_customer_baseinfo for one customer. setCustomerId stores the id and
 * addParams puts it under customer_id, passing null if the setter was never called before
 * addParams runs.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerBaseInfo extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerBaseInfo(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/get_customer_baseinfo");
    }

    @Override
    public void addParams() {
        params.put("customer_id", customerId);
    }
}
