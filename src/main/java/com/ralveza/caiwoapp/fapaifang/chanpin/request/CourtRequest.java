/*
 * Fetches court data for one item: setFpId stores the id and addParams sends it as fp_id to the
 * fapai/fayuan path, putting null if setFpId was never called.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CourtRequest extends BaseRequest {

    private String fpId;

    public void setFpId(String fpId) {
        this.fpId = fpId;
    }

    public CourtRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/fayuan");
    }

    @Override
    public void addParams() {
        params.put("fp_id", fpId);
    }
}
