/*
 * Sends a request to the invite_exclusive endpoint carrying one invite code, which setInviteCode
 * supplies before the parameters are built.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class InviteExclusiveRequest extends BaseRequest {

    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }


    public InviteExclusiveRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("qingteng/invite_exclusive");
    }

    @Override
    public void addParams() {
        // The camelCase field is sent under the key invite_code; if the setter was skipped, null
        // is put instead.
        params.put("invite_code",inviteCode);
    }
}
