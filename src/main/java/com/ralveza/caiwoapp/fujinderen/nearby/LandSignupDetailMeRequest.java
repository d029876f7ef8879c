/*
 * Requests near/land_baoming_detail_me with a single unid parameter. The value is stored through
 * setUnid and copied into params by addParams, and an unset unid goes to params.put as null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LandSignupDetailMeRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_baoming_detail_me");
    }

    public LandSignupDetailMeRequest(ResponseListener listener, String TAG) {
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
