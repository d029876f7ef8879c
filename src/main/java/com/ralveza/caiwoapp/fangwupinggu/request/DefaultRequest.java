/*
 * Usable only through subclasses, since the constructor is protected. It passes no listener or
 * request id and adds no parameters.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;

public class DefaultRequest extends BaseRequest {

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("");
    }

    @Override
    public void addParams() {

    }

    protected DefaultRequest() {
        super(null, null);
    }
}
