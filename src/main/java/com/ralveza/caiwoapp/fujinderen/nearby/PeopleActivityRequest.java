/*
 * Targets near/people_huodong with no parameters at all.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;

public class PeopleActivityRequest extends BaseRequest {

    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_huodong");
    }

    /**
     * Protected, so only this package or subclasses can create it; it passes a null listener and a
     * null tag to BaseRequest.
     */
    protected PeopleActivityRequest() {
        super(null, null);
    }

    @Override
    public void addParams() {

    }
}
