/*
 * Sends a request to the capital endpoint carrying a single money value, which setMoney stores
 * before the parameters are built.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CapitalRequest extends BaseRequest {
    private String money;

    public void setMoney(String money) {
        this.money = money;
    }

    public CapitalRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("package/capital");
    }

    @Override
    public void addParams() {
        // The amount goes in unchanged; if setMoney was never called, null is put under the money
        // key.
        params.put("money",money);
    }
}
