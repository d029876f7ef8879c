package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Request for "member/businesscard"; it adds no parameters of its own.
 */
public class BusinessCardRequest extends BaseRequest {


    public BusinessCardRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("member/businesscard");
    }

    @Override
    public void addParams() {

    }
}
