/*
 * Request for path user/yqm carrying six strings: user id, mobile, verification code, invite code,
 * password and access token. Each field has its own setter, and addParams copies the fields into
 * the params inherited from BaseRequest under snake_case keys, reading them only at that moment.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class InviteRegisterRequest extends BaseRequest {

    //user_id                       string    用户id
    // mobile                        string    手机号
    // password                      string    密码
    // code                          string    验证码
    // invite_code                   string    邀请码
    // access_token                  string    access_token


    private String userId;
    private String mobile;
    private String code;
    private String inviteCode;
    private String password;
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Passes the listener and action straight to BaseRequest; all six request fields start as
     * null.
     */
    public InviteRegisterRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("user/yqm");
    }

    /**
     * A setter left uncalled puts null under its key. Calling a setter after this has run does not
     * change values already put.
     */
    @Override
    public void addParams() {
        params.put("user_id",this.userId);
        params.put("mobile",this.mobile);
        params.put("code",this.code);
        params.put("invite_code",this.inviteCode);
        params.put("password",this.password);
        params.put("access_token",this.accessToken);
    }
}
