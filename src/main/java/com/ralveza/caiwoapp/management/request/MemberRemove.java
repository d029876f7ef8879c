package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberRemove extends BaseRequest {
    private String imIdentifier;

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public MemberRemove(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("member/f_remove");
    }

    @Override
    public void buildParams() {
        params.put("im_Identifier", imIdentifier);
    }
}
