package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Requests a withdrawal of money to bank_id at wallet/withdrawal. money is a string and is sent
 * without parsing.
 */
public class WithdrawalRequest extends BaseRequest {
    private String  money;
    private String  bank_id;

    public WithdrawalRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/withdrawal");
    }

    @Override
    public void addParams() {
        currentTime.put("money", money);
        currentTime.put("bank_id", bank_id);
    }

    public void setMoney(String  money) {
        this.money = money;
    }

    public void setBankId(String  bank_id) {
        this.bank_id = bank_id;
    }

}
