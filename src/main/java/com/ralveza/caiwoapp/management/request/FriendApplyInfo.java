package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Fetches one friend application by apply_id from qingteng/firend_apply_info. applyId stays null
 * until setApplyId is called.
 */
public class FriendApplyInfo extends BaseRequest {
    private String applyId;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public FriendApplyInfo(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("qingteng/firend_apply_info");
    }

    @Override
    public void buildParams() {
        params.put("apply_id", applyId);

    }
}
