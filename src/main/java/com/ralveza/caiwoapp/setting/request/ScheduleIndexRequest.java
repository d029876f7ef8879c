/*
 * Lists schedule entries from schedule/index as a paged request. The schedule_type filter is
 * combined with whatever paging values PagedRequest contributes.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleIndexRequest extends PagedRequest {
    //日程列表

    private String schedule_type;
    public void setScheduleType(String schedule_type) {
        this.schedule_type = schedule_type;
    }

    public ScheduleIndexRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("schedule/index");
    }

    @Override
    public void addParams() {
        params.put("schedule_type",schedule_type);
        // super.addParams runs after schedule_type is put, so any paging keys from PagedRequest
        // land in the same params.
        super.addParams();
    }

}
