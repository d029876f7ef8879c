/*
 * Sends an apply id and an apply status to qingteng/firend_apply. Both are set through setters and
 * put by addParams under apply_id and apply_status.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendApply extends BaseRequest {
    private String applyId;
    private String applyStatus;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * The status is a free String; nothing in this class limits which values are allowed.
     */
    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public FriendApply(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_apply");
    }

    @Override
    public void addParams() {
        params.put("apply_id", applyId);
        params.put("apply_status", applyStatus);
    }
}
