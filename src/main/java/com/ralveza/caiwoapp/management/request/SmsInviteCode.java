/*
 * The whole behaviour is the fixed URL set in configure, plus whatever BaseRequest does with the
 * listener and tag passed to the constructor.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Calls qingteng/sms_invite_code with no parameters. addParams adds nothing.
 */
public class SmsInviteCode extends BaseRequest {
    public SmsInviteCode(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/sms_invite_code");

    }

    @Override
    public void addParams() {

    }
}
