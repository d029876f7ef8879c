/*
 * Sends a member task request to the tasks endpoint with a single id parameter, which setId
 * stores.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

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
    public void configure(RequestContext context) {
        setUrl("member/tasks");
    }

    @Override
    public void addParams() {
        // The id goes out under the key id unchanged; an unset id is put as null.
        params.put("id",id);
    }
}
