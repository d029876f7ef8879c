/*
 * Sends one mobile number to qingteng/address_book. setMobile stores it and addParams puts it
 * under the mobile key, so the setter has to be called before addParams runs for the value to be
 * sent.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class AddressBook extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AddressBook(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/address_book");
    }

    @Override
    public void addParams() {
        params.put("mobile", mobile);
    }
}
