/*
 * Pages through qingteng/f_relation filtered by keywords and section id. addParams lets
 * PagedRequest.addParams run first, then adds both filters.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendRelation extends PagedRequest {
    private String keywords;
    private String sectionId;

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public FriendRelation(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/f_relation");
    }

    @Override
    public void addParams() {
        // Keep the super call. Without it, PagedRequest.addParams does not run and only keywords
        // and section_id are put.
        super.addParams();
        // These are the same keywords and section_id keys that CustomerSearch uses, though that
        // request goes to customer/f_customer and is not paged.
        params.put("keywords", keywords);
        params.put("section_id", sectionId);
    }
}
