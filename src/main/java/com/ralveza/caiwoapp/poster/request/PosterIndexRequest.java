/*
 * Requests pages of posters from "posters/index" for one category, passed as cid on top of the
 * paging parameters that PagedRequest adds. setCategoryId must be called before a page is loaded,
 * because addParams reads the field when parameters are built.
 */
package com.ralveza.caiwoapp.poster.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PosterIndexRequest extends PagedRequest {

    private String categoryId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public PosterIndexRequest(ResponseListener listener, String operateTag) {
        super(listener, operateTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("posters/index");
    }

    @Override
    public void addParams() {
        super.addParams();
        // Sent as given, so an empty string is sent when the caller has no category.
        params.put("cid", categoryId);
    }
}
