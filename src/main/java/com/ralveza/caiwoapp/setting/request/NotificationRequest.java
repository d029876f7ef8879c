/*
 * Fetches the current notification settings from member/notification. It takes no parameters, so
 * addParams is left empty.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class NotificationRequest extends BaseRequest {
    //消息设置请求

    public NotificationRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/notification");
    }

    @Override
    public void addParams() {

    }
}
