/*
 * Calls version/index for version information with no parameters of its own. addParams is left
 * empty, so nothing beyond what the base class adds is sent.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class VersionRequest extends BaseRequest {
    //版本请求


    public VersionRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("version/index");
    }

    @Override
    public void addParams() {

    }
}
