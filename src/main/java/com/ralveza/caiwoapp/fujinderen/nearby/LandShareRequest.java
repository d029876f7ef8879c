/*
 * Sends one unid parameter to near/land_share. setUnid must be called before addParams runs, or
 * unid is passed to params as null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LandShareRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_share");
    }

    public LandShareRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }
    private String unid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    @Override
    public void addParams() {
        params.put("unid", unid);
    }
}
