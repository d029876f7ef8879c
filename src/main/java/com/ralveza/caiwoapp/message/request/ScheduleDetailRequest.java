/*
 * Request for the schedule/detail endpoint, shaped like the delete request. setId stores the
 * calendar entry id, and addParams sends it under the key id as its only parameter.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleDetailRequest extends BaseRequest {
    private String id; // 日历id
    public void setId(String id) {
        this.id = id;
    }
    public ScheduleDetailRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("schedule/detail");
    }

    @Override
    public void addParams() {
        params.put("id",id);
    }
}
