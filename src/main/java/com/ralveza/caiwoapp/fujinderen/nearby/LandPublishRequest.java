/*
 * Publishes a land entry to near/land_publish. addParams copies the ten setter-backed string
 * fields into params and adds one fixed state value, for eleven parameters in all. Nothing is
 * checked or defaulted here, so any field left unset is passed to params.put as null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LandPublishRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_publish");
    }

    public LandPublishRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    /**
     * Coordinates, times and counts are all plain strings; the caller does any number or date
     * formatting before setting them.
     */
    private String lng;
    private String lat;
    private String location;

    private String mobile;

    private String description;

    /**
     * Sent under start_time exactly as supplied; no parsing or format check happens here.
     */
    private String startTime;

    private String endTime;

    /**
     * Sent as member_count, as a string with no numeric check.
     */
    private String memberCount;

    private String unid;

    /**
     * Sent as is_open; stays null if setIsOpen is never called.
     */
    private String isOpen;

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    /**
     * Keys are snake_case where the fields are camelCase: startTime goes out as start_time,
     * endTime as end_time, memberCount as member_count and isOpen as is_open.
     */
    @Override
    public void addParams() {
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("location", location);
        params.put("mobile", mobile);
        params.put("description", description);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("member_count", memberCount);
        // Not backed by any field or setter, so every request built from this class sends the same
        // state string.
        params.put("state", "暂未开始");
        params.put("unid", unid);
        params.put("is_open", isOpen);
    }
}
