/*
 * Request to the "wallet/task_all" path. addParams is empty, so it sends no parameters of its own.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class TaskAllRequest extends BaseRequest {

    public TaskAllRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/task_all");
    }

    @Override
    public void addParams() {
    }

}
