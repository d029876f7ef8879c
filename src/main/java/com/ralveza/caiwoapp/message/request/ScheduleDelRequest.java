/*
 * Request for the schedule/del endpoint. The calendar entry id stored by setId is copied into
 * params under the key id when addParams runs, so it must be set beforehand.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleDelRequest extends BaseRequest {
    private String   id; // 日历id
    public void setId(String id) {
        this.id = id;
    }
    public ScheduleDelRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("schedule/del");
    }

    @Override
    public void addParams() {
        params.put("id",id);
    }
}
