/*
 * Changes an order's status at fporder/orderstatus by sending the record id and the new status
 * string, both set through setters before addParams.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
   订单状态接口
* */

public class OrderStatus extends BaseRequest {
    private String recordId;
    private String orderStatus;


    /**
     * The parameter is called value but it fills recordId, which is sent as "id".
     */
    public void setRecordId(String value) {
        recordId = value;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OrderStatus(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/orderstatus");
    }

    @Override
    public void addParams() {

        params.put("id", recordId);
        // The key is "orderstatus", with no underscore, unlike the snake_case keys elsewhere in
        // this package.
        params.put("orderstatus", orderStatus);

    }
}
