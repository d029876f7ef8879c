package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Calls member/firend_apply_count with no parameters of its own. Its path starts with member/, not
 * qingteng/.
 */
public class FriendApplyCount extends BaseRequest {
    public FriendApplyCount(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("member/firend_apply_count");

    }

    @Override
    public void buildParams() {

    }
}
