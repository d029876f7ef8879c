/*
 * Asks "qingteng/member_count" for a member count, sending only the stored login token.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

import net.http.client.request.RequestContext;

/**
 * 成员数量接口
 */

public class MemberCountRequest extends BaseRequest {
    public MemberCountRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("qingteng/member_count");
    }

    @Override
    public void addParams() {
        // The token is read from SpUtils each time params are built, not when the request is
        // constructed, so a new token is picked up by the next execution.
        params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
    }
}
