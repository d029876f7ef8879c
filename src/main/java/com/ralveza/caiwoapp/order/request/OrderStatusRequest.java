/*
 * Changes an order's status through "order/orderstatus", sending the order id and the new status
 * value.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * 订单状态操作
 */

public class OrderStatusRequest extends BaseRequest {
    private String id;
    /**
     * Passed as given under key "orderstatus"; this class does not check the value, so the server
     * decides which values are valid.
     */
    private String orderStatus;

    public void setId(String id){
        this.id=id;
    }

    public void setOrderStatus(String orderStatus){
        this.orderStatus=orderStatus;
    }

    public OrderStatusRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/orderstatus");
    }

    @Override
    public void addParams(){
        this.params.put("id",id);
        this.params.put("orderstatus",orderStatus);
    }
}
