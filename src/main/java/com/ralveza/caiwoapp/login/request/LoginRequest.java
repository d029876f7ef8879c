/*
 * Request for path user/login sending mobile, password, type and code; the four setters fill the
 * fields, and addParams copies them under keys with the same names.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LoginRequest extends BaseRequest {
    private String mobile;
    private String password;
    private String type;
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }


    public LoginRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("user/login");
    }

    /**
     * Puts all four keys every time, so a field that was never set is still put, with a null
     * value.
     */
    @Override
    public void addParams() {
            params.put("mobile",this.mobile);
            params.put("password",this.password);
            params.put("type",this.type);
            params.put("code",this.code);
    }
}
