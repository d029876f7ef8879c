/*
 * Calls member/logout with no parameters of its own. addParams is left empty, so nothing beyond
 * what the base class adds is sent.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class LogoutRequest extends BaseRequest {
    //退出接口

    public LogoutRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/logout");
    }

    @Override
    public void addParams() {

    }
}
