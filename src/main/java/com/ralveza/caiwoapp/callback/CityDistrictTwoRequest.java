/*
 * Works like the city district request but targets "section/city_district2". addParams puts
 * whatever pid holds, so setPid should come before the request is sent.
 */
package com.ralveza.caiwoapp.callback;

import net.http.client.request.RequestContext;

public class CityDistrictTwoRequest extends BaseRequest{
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public CityDistrictTwoRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("section/city_district2");
    }

    @Override
    public void addParams() {
        params.put("pid", pid);
    }
}
