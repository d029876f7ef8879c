/*
 * Pages through customer/history_order2, filtering either by an identifier or by a customer id.
 * The filter is added after PagedRequest.addParams has put its own parameters.
 */
package com.ralveza.caiwoapp.management.request;

import android.text.TextUtils;
import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerHistoryOrder extends PagedRequest {
    private String identifier;
    private String customerId;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public CustomerHistoryOrder(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/history_order2");
    }

    @Override
    public void addParams() {
        // Keep this call. Without it, PagedRequest.addParams does not run.
        super.addParams();
        // TextUtils.isEmpty is true for null and for "", so exactly one key is sent. An identifier
        // of "abc" gives Identifier=abc, while a null or "" identifier falls back to customer_id.
        if (!TextUtils.isEmpty(identifier)) {
            params.put("Identifier", identifier);
        } else {
            params.put("customer_id", customerId);
        }
    }
}
