/*
 * Pages through near/people_baoming_me_list, adding a keywords parameter after PagedRequest's own
 * parameters.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeopleSignupMeListRequest extends PagedRequest {

    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_baoming_me_list");
    }

    public PeopleSignupMeListRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    private String keywords;

    /**
     * The super call must stay first so the paging parameters are still sent alongside keywords.
     */
    @Override
    public void addParams() {
        super.addParams();
        params.put("keywords", keywords);
    }
}
