/*
 * Request to the "wallet/withdrawal" path sending money and bank_id, both strings set through
 * their setters. addParams puts each one, null when unset.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class WithdrawalRequest extends BaseRequest {
    private String  money;
    private String  bank_id;

    public WithdrawalRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/withdrawal");
    }

    @Override
    public void addParams() {
        params.put("money", money);
        params.put("bank_id", bank_id);
    }

    public void setMoney(String  money) {
        this.money = money;
    }

    public void setBankId(String  bank_id) {
        this.bank_id = bank_id;
    }

}
