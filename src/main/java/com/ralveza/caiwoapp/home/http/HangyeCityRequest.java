/*
 * Sends a request with no parameters to the hangye_city section endpoint, carrying only the
 * listener and tag given at construction.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HangyeCityRequest extends BaseRequest {

    /**
     * 城市行业
     */
    public HangyeCityRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("section/hangye_city");
    }

    /**
     * No fields exist, so nothing is added to params.
     */
    @Override
    public void addParams() {

    }
}
