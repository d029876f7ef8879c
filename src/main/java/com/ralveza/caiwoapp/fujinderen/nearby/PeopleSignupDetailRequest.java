/*
 * Requests near/people_baoming_detail with a single unid parameter. addParams copies whatever
 * setUnid stored, and an unset value goes to params.put as null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeopleSignupDetailRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_baoming_detail");
    }

    public PeopleSignupDetailRequest(ResponseListener listener, String TAG) {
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
