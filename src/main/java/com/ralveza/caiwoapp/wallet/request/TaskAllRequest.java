package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Fetches wallet/task_all and sends no parameters of its own.
 */
public class TaskAllRequest extends BaseRequest {

    public TaskAllRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/task_all");
    }

    @Override
    public void addParams() {
    }

}
