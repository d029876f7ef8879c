/*
 * Requests the "posters/categorys" endpoint with no parameters of its own, and the reply goes to
 * the listener under the tag given to the constructor.
 */
package com.ralveza.caiwoapp.poster.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PosterCategoryRequest extends BaseRequest {

    public PosterCategoryRequest(ResponseListener listener, String operateTag) {
        super(listener, operateTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("posters/categorys");
    }

    /**
     * This request sends no parameters of its own.
     */
    @Override
    public void addParams() {

    }
}
