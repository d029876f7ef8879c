/*
 * Calls "posters/pay_post" with the poster id sent as posters_id. setPostersId must be called
 * before the request is sent, because addParams reads the field.
 */
package com.ralveza.caiwoapp.poster.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PosterPayPostRequest extends BaseRequest {

    private String postersId;

    public void setPostersId(String postersId) {
        this.postersId = postersId;
    }

    public PosterPayPostRequest(ResponseListener listener, String operateTag) {
        super(listener, operateTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("posters/pay_post");
    }

    @Override
    public void addParams() {
        // This parameter is the only one set here.
        params.put("posters_id", postersId);
    }
}
