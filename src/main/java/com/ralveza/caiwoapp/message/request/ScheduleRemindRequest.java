/*
 * Request for the schedule/remind endpoint. The datetime string from setDatetime is passed
 * unchanged under the key datetime, and this class does no parsing or format check.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleRemindRequest extends BaseRequest {
    private String   datetime;
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public ScheduleRemindRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("schedule/remind");
    }

    @Override
    public void addParams() {
        params.put("datetime",datetime);
    }
}
