/*
 * Searches qingteng/firend_mobile_search by mobile number together with an IM identifier. The
 * setters store both values and addParams puts them into params.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendMobileSearch extends BaseRequest {
    private String mobile;
    private String imIdentifier;

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public FriendMobileSearch(ResponseListener listener, String tag) {
        super(listener, tag);

    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_mobile_search");

    }

    @Override
    public void addParams() {
        params.put("mobile", mobile);
        // The key is im_Identifier with a capital I, the same spelling that MemberRemove uses.
        params.put("im_Identifier", imIdentifier);
    }
}
