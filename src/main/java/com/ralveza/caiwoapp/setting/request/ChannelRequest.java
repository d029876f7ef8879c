/*
 * Calls tongji/channel for channel statistics with no parameters of its own. addParams is left
 * empty, so nothing beyond what the base class adds is sent.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ChannelRequest extends BaseRequest {
    //渠道统计

    public ChannelRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("tongji/channel");
    }

    @Override
    public void addParams() {

    }
}
