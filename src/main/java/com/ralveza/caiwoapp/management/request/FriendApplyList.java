/*
 * Requests qingteng/firend_apply_list for the mobile number stored by setMobile. addParams puts it
 * under mobile, passing null if setMobile was not called before addParams runs.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendApplyList extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public FriendApplyList(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_apply_list");
    }

    @Override
    public void addParams() {
        params.put("mobile", mobile);

    }
}
