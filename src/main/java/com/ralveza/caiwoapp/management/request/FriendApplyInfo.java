/*
 * Requests qingteng/firend_apply_info for a single apply id. setApplyId stores it and addParams
 * puts it under apply_id, the same key that FriendApply and FriendApplyDelete use.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendApplyInfo extends BaseRequest {
    private String applyId;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public FriendApplyInfo(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_apply_info");
    }

    @Override
    public void addParams() {
        params.put("apply_id", applyId);

    }
}
