/*
 * Request to the product/public_cate endpoint that carries one section_id parameter, taken from
 * the value given to setSectionId.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PublicCateRequest extends BaseRequest  {

    private String sectionId;

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public PublicCateRequest(ResponseListener context, String tag) {
        super(context, tag);
    }
    @Override public void configure(RequestContext ctx) { setUrl("product/public_cate"); }
    @Override
    public void addParams() {
        // The field has no default, so setSectionId is meant to run before the request executes.
        params.put("section_id",sectionId);
    }

}
