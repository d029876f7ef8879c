/*
 * Request to the "wallet/export_type" path with no parameters of its own. BillTypePopup runs it to
 * fetch the bill types it lists.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ExportTypeRequest extends BaseRequest {

    public ExportTypeRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/export_type");
    }

    @Override
    public void addParams() {
    }


}
