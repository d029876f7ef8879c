package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.base.request.RequestContext;

/**
 * Queries schedule/remind with a single datetime value.
 */
public class ScheduleRemindRequest extends BaseRequest {
    private String   datetime;
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public ScheduleRemindRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void onRequest(RequestContext context) {
        setPath("schedule/remind");
    }

    @Override
    public void buildParams() {
        // The caller's datetime string is passed on unchanged.
        currentTime.put("datetime",datetime);
    }
}
