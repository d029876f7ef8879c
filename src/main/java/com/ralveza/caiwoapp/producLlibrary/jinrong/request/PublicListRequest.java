package com.ralveza.caiwoapp.producLlibrary.jinrong.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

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
    @Override public void request(b_2 ctx) { setPath("product/public_list"); }
    @Override
    public void addParams() {
        // The base class adds the paging parameters first. This list always asks for section "2",
        // and the filters go in as set, which is null if their setters were never called.
        super.addParams();
        params.a("section_id","2");
        params.a("product_typename",productTypeName);
        params.a("keywords",keywords);
        params.a("is_yx",isYx);
    }
}
