package com.ralveza.caiwoapp.login.request;

import net.http.core.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Sends a single loginToken to phone/loginTokenVerify.
 */
public class LoginTokenVerifyRequest extends BaseRequest {

    private String loginToken;

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public LoginTokenVerifyRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void buildUrl(RequestContext context) {
        setPath("phone/loginTokenVerify");
    }

    @Override
    public void fillParams() {
        // The value is null if setLoginToken was not called before this runs.
        params.put("loginToken",this.loginToken);
    }
}
