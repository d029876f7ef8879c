/*
 * Requests the featured list from the fapai/jingxuan path, filtered by the value given to
 * setFyType, which addParams sends under fy_type, the same key IndexRequest uses for its type
 * filter.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FeaturedListRequest extends BaseRequest {
    private String fyType;

    public void setFyType(String fyType) {
        this.fyType = fyType;
    }

    public FeaturedListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/jingxuan");
    }

    @Override
    public void addParams() {
        params.put("fy_type", fyType);
    }
}
