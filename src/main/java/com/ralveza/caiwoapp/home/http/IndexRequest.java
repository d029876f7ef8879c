/*
 * Sends a request with no parameters for the home index endpoint: configure sets the path and
 * addParams sends nothing extra.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class IndexRequest extends BaseRequest {
    /**
     * 首页
     */
    public IndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("index/index");
    }
    /**
     * No request fields exist, so no parameters are added here.
     */
    @Override
    public void addParams() {

    }
}
