package com.ralveza.caiwoapp.home.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * Only the path is set, and addParams adds nothing, so this request puts no params of its own.
 */
public class MemberSignTask extends BaseRequest {

    public MemberSignTask(ResponseListener responseListener, String headSrt) {
        super(responseListener, headSrt);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/sign");
    }

    @Override
    public void addParams() {
    }
}
