package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Calls qingteng/sms_invite_code with no parameters. buildParams adds nothing.
 */
public class SmsInviteCode extends BaseRequest {
    public SmsInviteCode(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("qingteng/sms_invite_code");

    }

    @Override
    public void buildParams() {

    }
}
