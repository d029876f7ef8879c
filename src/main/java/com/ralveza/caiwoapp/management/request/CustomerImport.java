/*
 * Uploads a JSON string to customer/import. setJson stores it unparsed and addParams puts it
 * unchanged under the json key, so any formatting is the caller's job.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerImport extends BaseRequest {
    private String json;

    public void setJson(String json) {
        this.json = json;
    }

    public CustomerImport(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/import");
    }

    @Override
    public void addParams() {
        params.put("json", json);
    }
}
