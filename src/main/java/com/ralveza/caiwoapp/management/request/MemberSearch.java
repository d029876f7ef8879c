/*
 * Searches qingteng/member_search by mobile number. setMobile stores the String unchecked and
 * addParams puts it under mobile, so any format check is left to the caller.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberSearch extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public MemberSearch(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/member_search");
    }

    @Override
    public void addParams() {
        params.put("mobile", mobile);

    }
}
