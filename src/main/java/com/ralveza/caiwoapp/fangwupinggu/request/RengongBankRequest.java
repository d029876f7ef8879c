/*
 * Requests house_pinggu/rengong_bank with no parameters of its own.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RengongBankRequest extends BaseRequest {

    public RengongBankRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/rengong_bank");
    }

    /**
     * Empty, so params gets nothing from this class.
     */
    @Override
    public void addParams() {

    }
}
