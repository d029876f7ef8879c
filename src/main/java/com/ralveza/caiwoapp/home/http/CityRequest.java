/*
 * Sends a request to the city section endpoint with a single pid parameter read from the private
 * pid field.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CityRequest extends BaseRequest {

    private String pid;

    /**
     * 获取城市
     */
    public CityRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("section/city");
    }

    @Override
    public void addParams() {
        // The field value is passed through unchanged under the same key name, pid.
        params.put("pid",pid);
    }
}
