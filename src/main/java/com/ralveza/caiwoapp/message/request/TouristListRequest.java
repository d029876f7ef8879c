/*
 * Request for the member/tourists_lists endpoint with no parameters of its own. It only sets the
 * relative path and leaves addParams empty.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class TouristListRequest extends BaseRequest {
    public TouristListRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("member/tourists_lists");
    }

    @Override
    public void addParams() {
    }
}
