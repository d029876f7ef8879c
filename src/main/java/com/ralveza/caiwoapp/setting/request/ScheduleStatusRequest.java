/*
 * Changes the status of one schedule entry through schedule/schedulestatus. It identifies the
 * entry by the id given to setId.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleStatusRequest extends BaseRequest {
    //更改日程状态

    private String id;
    public void setId(String id) {
        this.id = id;
    }

    public ScheduleStatusRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("schedule/schedulestatus");
    }

    @Override
    public void addParams() {
        // If setId was never called, id is put as null.
        params.put("id",id);
    }
}
