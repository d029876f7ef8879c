/*
 * Calls member/f_remove for the IM identifier stored by setImIdentifier. addParams puts it under
 * im_Identifier, or null if the setter was not called before addParams runs.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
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
    public void configure(RequestContext requestContext) {
        setUrl("member/f_remove");
    }

    @Override
    public void addParams() {
        params.put("im_Identifier", imIdentifier);
    }
}
