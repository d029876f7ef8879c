package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Posts apply_id to qingteng/firend_apply_del, the same key that FriendApplyInfo and FriendApply
 * use.
 */
public class FriendApplyDelete extends BaseRequest {

    private String applyId;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public FriendApplyDelete(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("qingteng/firend_apply_del");
    }

    @Override
    public void buildParams() {
        params.put("apply_id", applyId);

    }
}
