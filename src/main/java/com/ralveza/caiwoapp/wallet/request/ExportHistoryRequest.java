package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Fetches wallet/export_history and sends no parameters of its own.
 */
public class ExportHistoryRequest extends BaseRequest {

    public ExportHistoryRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/export_history");
    }

    @Override
    public void addParams() {
    }


}
