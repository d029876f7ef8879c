package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Takes no parameters.
 */
public class BankListRequest extends BaseRequest {
    public BankListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void execute(b_2 context) {
        setUrl( "fapai/bank_list");
    }

    /**
     * Intentionally empty; the endpoint needs no parameters.
     */
    @Override
    public void addParams() {
    }
}
