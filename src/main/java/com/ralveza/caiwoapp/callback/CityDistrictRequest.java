/*
 * Sends the pid set by setPid to "section/city_district". AddressPickerPopup sets pid to a city id
 * before every execute and reads the reply under its own tag.
 */
package com.ralveza.caiwoapp.callback;

import net.http.client.request.RequestContext;

public class CityDistrictRequest extends BaseRequest{
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public CityDistrictRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("section/city_district");
    }

    @Override
    public void addParams() {
        params.put("pid", pid);
    }
}
