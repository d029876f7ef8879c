/*
 * Fetches the detail of one item from the fapai/detail path; the value given to setDetailId is
 * sent under the key id, and is null if the setter was not called before addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class DetailRequest extends BaseRequest {
    private String detailId;

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public DetailRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/detail");
    }

    @Override
    public void addParams() {
        params.put("id", detailId);
    }
}
