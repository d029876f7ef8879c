/*
 * Request to the "wallet/export_history" path. addParams is empty, so this class adds no
 * parameters of its own.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ExportHistoryRequest extends BaseRequest {

    public ExportHistoryRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/export_history");
    }

    @Override
    public void addParams() {
    }


}
