/*
 * Paged request to the product/public_list endpoint. It fixes the section to "2" and sends the
 * product type name, keywords and is_yx values given through its setters, next to whatever
 * parameters the paged parent adds.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PublicListRequest extends PagedRequest {

    private String productTypeName;
    private String keywords;
    private String isYx;

    public void setIsYx(String isYx) {
        this.isYx = isYx;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public PublicListRequest(ResponseListener context, String tag) {
        super(context, tag);
    }
    @Override public void configure(RequestContext ctx) { setUrl("product/public_list"); }
    @Override
    public void addParams() {
        // Parent parameters go in first, then these four keys.
        super.addParams();
        // The section is always "2" for this request; no setter changes it.
        params.put("section_id","2");
        params.put("product_typename",productTypeName);
        params.put("keywords",keywords);
        params.put("is_yx",isYx);
    }
}
