/*
 * Sends a transfer to wallet/transfer with four string parameters: sender and receiver user ids,
 * money and an order id. Each setter only stores its value, and nothing is encrypted or checked.
 * addParams copies all four under snake_case keys, so any field left unset goes as null.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class TransferRequest extends BaseRequest {
    private String fromUserId;
    private String toUserId;
    private String money;
    private String orderId;

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public TransferRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/transfer");
    }

    @Override
    public void addParams() {
        params.put("from_user_id", fromUserId);
        params.put("to_user_id", toUserId);
        params.put("money", money);
        params.put("order_id", orderId);
    }
}
