/*
 * Request for path phone/loginTokenVerify whose single param, keyed loginToken in camelCase, holds
 * the token passed to setLoginToken.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LoginTokenVerifyRequest extends BaseRequest {

    private String loginToken;

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public LoginTokenVerifyRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("phone/loginTokenVerify");
    }

    /**
     * The field is read here, so setLoginToken must run before this; otherwise null is put.
     */
    @Override
    public void addParams() {
        params.put("loginToken",this.loginToken);
    }
}
