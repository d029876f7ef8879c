package com.ralveza.caiwoapp.management.request;

import android.text.TextUtils;
import b.b.a.b.b_2;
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
    public void configure(b_2 requestContext) {
        setUrl("customer/history_order2");
    }

    @Override
    public void buildParams() {
        // Keep this call. Without it, PagedRequest.buildParams does not run.
        super.buildParams();
        // A non-empty identifier wins, and customer_id is then not put. TextUtils.isEmpty treats
        // null and "" alike, so both fall back to customer_id.
        if (!TextUtils.isEmpty(identifier)) {
            params.put("Identifier", identifier);
        } else {
            params.put("customer_id", customerId);
        }
    }
}
