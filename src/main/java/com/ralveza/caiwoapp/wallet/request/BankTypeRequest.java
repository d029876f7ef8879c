/*
 * Request to the "wallet/get_bank_type" path with one bank_no parameter. addParams sends the value
 * last given to setBankNo, or null if none was set.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class BankTypeRequest extends BaseRequest {


    private String bank_no;

    public BankTypeRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/get_bank_type");
    }

    @Override
    public void addParams() {
        params.put("bank_no", bank_no);
    }

    public void setBankNo(String bank_no) {
        this.bank_no = bank_no;
    }

}
