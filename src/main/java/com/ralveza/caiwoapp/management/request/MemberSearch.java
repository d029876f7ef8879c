package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Looks up a member by mobile at qingteng/member_search. The number is sent as set, with no
 * reformatting here.
 */
public class MemberSearch extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public MemberSearch(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("qingteng/member_search");
    }

    @Override
    public void buildParams() {
        params.put("mobile", mobile);

    }
}
