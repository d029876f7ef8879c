/*
 * Publishes a people entry to near/people_publish. addParams copies the seven setter-backed string
 * fields into seven parameters, and nothing is validated, so unset fields go to params.put as
 * null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeoplePublishRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_publish");
    }

    public PeoplePublishRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    /**
     * Coordinates are plain strings; the caller formats them before calling setLng and setLat.
     */
    private String lng;
    private String lat;
    private String location;

    private String mobile;

    private String business;

    private String unid;

    private String isOpen;

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Unlike LandPublishRequest, no fixed state value is added and no times are sent. Only isOpen
     * is renamed, to is_open.
     */
    @Override
    public void addParams() {
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("location", location);
        params.put("mobile", mobile);
        params.put("business", business);
        params.put("unid", unid);
        params.put("is_open", isOpen);
    }
}
