/*
 * Loads data from "live/index", passing the keywords string set through setKeywords as the only
 * parameter.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  获取直播首页
 */

public class LiveIndexRequest extends BaseRequest {

    private String keywords;

    public void setKeywords(String keywords){this.keywords=keywords;}

    public LiveIndexRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/index");
    }

    @Override
    public void addParams() {
        // Sent under "keywords" exactly as given, with no trimming or empty check.
        params.put("keywords",keywords);
    }
}
