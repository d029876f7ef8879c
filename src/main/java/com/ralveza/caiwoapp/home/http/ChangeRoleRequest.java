package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Request for "member/ChangeRole"; it adds no parameters of its own.
 */
public class ChangeRoleRequest extends BaseRequest {
    public ChangeRoleRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {

        setUrl("member/ChangeRole");
    }

    @Override
    public void addParams() {

    }
}
