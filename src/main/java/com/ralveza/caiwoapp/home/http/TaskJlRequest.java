/*
 * Sends a request to the member task_jl endpoint carrying one task id, which setTaskId stores and
 * addParams copies into params.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class TaskJlRequest extends BaseRequest {
    private String taskId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public TaskJlRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/task_jl");
    }

    @Override
    public void addParams() {
        // The taskId value is sent under task_id; if it was never set, the key is put with null.
        params.put("task_id",taskId);
    }
}
