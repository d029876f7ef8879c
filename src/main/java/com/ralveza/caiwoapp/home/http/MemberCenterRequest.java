/*
 * Sends a request with no parameters for the member center endpoint: the constructor forwards the
 * listener and tag, and configure fixes the path.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberCenterRequest extends BaseRequest {
    /**
     * 会员中心
     */

    public MemberCenterRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/center");
    }


    /**
     * No request fields exist, so params receives nothing here.
     */
    @Override
    public void addParams() {
    }
}
