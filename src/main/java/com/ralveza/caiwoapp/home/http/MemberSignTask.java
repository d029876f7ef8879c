package com.ralveza.caiwoapp.home.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Only the path is set, and saveConfig adds nothing, so this request puts no params of its own.
 */
public class MemberSignTask extends BaseRequest {

    public MemberSignTask(ResponseListener responseListener, String headSrt) {
        super(responseListener, headSrt);
    }

    @Override
    public void send(b_2 context) {
        setUrlPath("member/sign");
    }

    @Override
    public void saveConfig() {
    }
}
