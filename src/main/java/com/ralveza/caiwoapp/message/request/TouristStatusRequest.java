/*
 * Request for the member/tourists_status endpoint that carries the regId and userStatus values,
 * sent as reg_id and user_status. Both are plain strings passed through unchanged, with no
 * validation in this class.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class TouristStatusRequest extends BaseRequest {
    private String regId;
    private String userStatus;



    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
    public TouristStatusRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        // The context argument is not used; configure only sets the relative path.
        setUrl("member/tourists_status");
    }

    @Override
    public void addParams() {
        // Both setters should run before addParams, because an unset field is put as null.
        params.put("reg_id",regId);
        params.put("user_status",userStatus);
    }
}
