/*
 * Request for path user/send_yqm carrying user id, mobile and code under the keys user_id, mobile
 * and code.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class SendInviteCodeRequest extends BaseRequest {

    //user_id                       string    用户id
    // mobile                        string    手机号


    private String userId;
    private String mobile;
    private String code;

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public SendInviteCodeRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("user/send_yqm");
    }

    /**
     * Values are read when this runs, so all three setters must be called first; any field left
     * unset is put as null.
     */
    @Override
    public void addParams() {
        params.put("user_id",this.userId);
        params.put("mobile",this.mobile);
        params.put("code",this.code);
    }
}
