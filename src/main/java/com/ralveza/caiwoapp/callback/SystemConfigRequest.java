/*
 * Sends the type set by setType to "system/config". type is null until setType runs, and addParams
 * puts whatever it holds at that time.
 */
package com.ralveza.caiwoapp.callback;

import net.http.client.request.RequestContext;

public class SystemConfigRequest extends BaseRequest{
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public SystemConfigRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("system/config");
    }

    @Override
    public void addParams() {
        params.put("type", type);
    }
}
