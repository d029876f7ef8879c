package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Request for "index/index"; it adds no parameters of its own.
 */
public class IndexRequest extends BaseRequest {
    /**
     * 首页
     */
    public IndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("index/index");
    }
    @Override
    public void addParams() {

    }
}
