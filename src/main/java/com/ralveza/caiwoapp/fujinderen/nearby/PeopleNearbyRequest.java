/*
 * Queries near/people with latitude, longitude and keyword strings. addParams copies what the
 * setters stored, so all three should be set before the request builds its parameters.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeopleNearbyRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people");
    }

    public PeopleNearbyRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    /**
     * Each field is null until its setter runs, and addParams passes it on unchanged, null
     * included.
     */
    private String lng;
    private String lat;
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Override
    public void addParams() {
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("keywords", keywords);
    }
}
