/*
 * Fetches a page of live rooms from "live/list", adding a type filter to the parameters
 * PagedRequest provides.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  直播列表请求
 */

public class LiveListRequest extends PagedRequest {

    /**
     * Public, so callers can set it directly as well as through setType.
     */
    public String type ;

    public void setType(String type){
        this.type=type;
    }


    public LiveListRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
            setUrl("live/list");
    }

    @Override
    public void addParams() {
        // Parent parameters go in first, then type is added.
        super.addParams();
        params.put("type",type);
    }
}
