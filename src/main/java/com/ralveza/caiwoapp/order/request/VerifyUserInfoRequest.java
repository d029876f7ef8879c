/*
 * Calls "member/VerificatUserInfo" with no parameters of its own, since addParams is empty.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;

import net.http.client.request.RequestContext;

/**
 * 认证用户相关信息
 */
public class VerifyUserInfoRequest extends BaseRequest {

    @Override
    public void configure(RequestContext context) {
        setUrl("member/VerificatUserInfo");
    }

    @Override
    public void addParams() {

    }

    /**
     * Protected, so it is built only from this package or a subclass; it hands BaseRequest a null
     * listener and call type.
     */
    protected VerifyUserInfoRequest() {
        super(null, null);
    }
}
