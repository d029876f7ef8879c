/*
 * Sends a JSON string to customer/import_validate. setJson stores it as is and addParams puts it
 * under json, the same key that CustomerImport uses for customer/import.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ImportValidate extends BaseRequest {
    private String json;

    public void setJson(String json) {
        this.json = json;
    }

    public ImportValidate(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/import_validate");
    }

    @Override
    public void addParams() {
        params.put("json", json);
    }
}
