package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Requests qingteng/firend_apply_list filtered by mobile. mobile is put even when it is null.
 */
public class FriendApplyList extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public FriendApplyList(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("qingteng/firend_apply_list");
    }

    @Override
    public void buildParams() {
        params.put("mobile", mobile);

    }
}
