package com.ralveza.caiwoapp.producLlibrary.jinrong.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

public class PublicCateRequest extends BaseRequest  {

    private String sectionId;

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public PublicCateRequest(ResponseListener context, String tag) {
        super(context, tag);
    }
    @Override public void request(b_2 ctx) { setPath("product/public_cate"); }
    @Override
    public void buildParams() {
        // The section id is sent exactly as set, with no default supplied here.
        params.a("section_id",sectionId);
    }

}
