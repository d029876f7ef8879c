/*
 * Request for member/tourists_detail whose only parameter is the user id. setUserId stores the
 * value, and addParams puts it into params under the key user_id.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class TouristDetailRequest extends BaseRequest {
    private String userId; // 用户id
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public TouristDetailRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("member/tourists_detail");
    }

    @Override
    public void addParams() {

        params.put("user_id",userId);
    }
}
