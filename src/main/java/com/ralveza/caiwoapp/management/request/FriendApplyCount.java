/*
 * Requests member/firend_apply_count, which takes no parameters of its own. addParams is left
 * empty, and only the URL set in configure distinguishes this request.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendApplyCount extends BaseRequest {
    public FriendApplyCount(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("member/firend_apply_count");

    }

    @Override
    public void addParams() {

    }
}
