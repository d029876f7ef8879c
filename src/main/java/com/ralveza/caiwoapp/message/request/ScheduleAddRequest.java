/*
 * Request for the schedule/add endpoint that sends a calendar entry's title, start and end times,
 * reminder id and entry id as five parameters.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ScheduleAddRequest extends BaseRequest {
    private String title;      //	日历标题
    private String startTime;  //	开始时间
    private String endTime;    //结束时间
    private String remindId;   //提醒id
    private String id;         //日历id

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public ScheduleAddRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("schedule/add");
    }

    @Override
    public void addParams() {
        // Each call puts all five keys, reading the fields as the setters left them, so any setter
        // must run before the request builds its parameters.
        params.put("title",title);
        params.put("start_time",startTime);
        params.put("end_time",endTime);
        params.put("remind_id",remindId);
        params.put("id",id);
    }
}
