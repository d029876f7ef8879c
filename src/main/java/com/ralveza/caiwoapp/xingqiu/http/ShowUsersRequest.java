package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Call to ai/show_users; buildParams puts no keys into params.
 */
public class ShowUsersRequest extends BaseRequest {
    public ShowUsersRequest(ResponseListener responseListener, String cancelTag) {
        super(responseListener, cancelTag);
    }

    @Override
    public void request(b_2 rc) {
        setUrl("ai/show_users");
    }

    /**
     * 无参数
     */
    @Override
    public void buildParams() {
    }
}
