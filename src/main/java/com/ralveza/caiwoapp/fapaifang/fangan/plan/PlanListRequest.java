/*
 * Fetches a paged plan list from fpmember/planlist, adding the keywords string set through
 * setKeywords to whatever the PagedRequest parent sends.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class PlanListRequest extends PagedRequest {
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public PlanListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fpmember/planlist");
    }

    @Override
    public void addParams() {
        // Lets the parent fill params first, then adds keywords on top, so the paging entries from
        // PagedRequest are kept.
        super.addParams();
        params.put("keywords", keywords);
    }
}
