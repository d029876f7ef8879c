/*
 * Asks qingteng/firend_apply_del to remove one apply entry. The entry is identified by the id
 * stored through setApplyId and put by addParams under apply_id, which is null if the setter was
 * skipped.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendApplyDelete extends BaseRequest {

    private String applyId;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public FriendApplyDelete(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_apply_del");
    }

    @Override
    public void addParams() {
        params.put("apply_id", applyId);

    }
}
