package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.base.request.RequestContext;

/**
 * Loads one calendar entry from schedule/detail by its id.
 */
public class ScheduleDetailRequest extends BaseRequest {
    private String id; // 日历id
    public void setId(String id) {
        this.id = id;
    }
    public ScheduleDetailRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void onRequest(RequestContext context) {
        setPath("schedule/detail");
    }

    @Override
    public void buildParams() {
        // id is null unless setId was called first.
        currentTime.put("id",id);
    }
}
