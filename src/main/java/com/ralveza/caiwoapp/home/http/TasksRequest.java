package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Request for "member/tasks", sending one id parameter.
 */
public class TasksRequest extends BaseRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 会员任务
     */
    public TasksRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("member/tasks");
    }

    @Override
    public void addParams() {
        // The id goes out as "id"; it is null if setId was never called.
        params.put("id",id);
    }
}
