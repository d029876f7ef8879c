/*
 * Requests house_pinggu/getHouseCertInfo, sending the value given to setUrl as the url parameter.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseCertInfoRequest extends BaseRequest {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public HouseCertInfoRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        // super is needed here: this class's own setUrl stores the url parameter, so a bare setUrl
        // call would fill that field instead of setting the endpoint.
        super.setUrl("house_pinggu/getHouseCertInfo");
    }

    @Override
    public void addParams() {
        params.put("url", url);
    }
}
