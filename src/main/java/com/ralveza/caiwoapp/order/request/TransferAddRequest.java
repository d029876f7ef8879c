/*
 * Posts to "order/ntransfer_add" the order id as "id" together with two amounts: actualMoney as
 * "actual_money" and actualFinalProfits as "actual_final_profits". The amounts are strings, sent
 * exactly as the caller formatted them; nothing here parses, rounds or checks them.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 订单打款
 */
public class TransferAddRequest extends BaseRequest {
    private String orderId;
    private String actualFinalProfits;
    private String actualMoney;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setActualFinalProfits(String actualFinalProfits) {
        this.actualFinalProfits = actualFinalProfits;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    /**
     * listener and callType go to BaseRequest unchanged.
     */
    public TransferAddRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/ntransfer_add");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("actual_final_profits", actualFinalProfits);
        params.put("actual_money", actualMoney);
    }
}
