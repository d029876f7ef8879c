package com.ralveza.caiwoapp.information.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import base.net.http.request.RequestContext;

public class NewsCategoryRequest extends BaseRequest {
    public NewsCategoryRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void addParams() {

    }

    @Override
    public void configure(RequestContext requestContext) {
        setPath("news/Categorys");
    }
}
