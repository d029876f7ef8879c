package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Looks up the bank type for bank_no at wallet/get_bank_type.
 */
public class BankTypeRequest extends BaseRequest {


    private String bank_no;

    public BankTypeRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/get_bank_type");
    }

    @Override
    public void addParams() {
        // bank_no is read only here, so setBankNo must run before the parameters are collected.
        currentTime.put("bank_no", bank_no);
    }

    public void setBankNo(String bank_no) {
        this.bank_no = bank_no;
    }

}
