/*
 * Requests the bank list from the fapai/bank_list path; addParams adds nothing, so the request
 * carries no parameters of its own beyond what BaseRequest may add.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BankListRequest extends BaseRequest {
    public BankListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/bank_list");
    }

    @Override
    public void addParams() {
    }
}
