/*
 * Fetches contract information for an order from "order/contract_info", sending the order id as
 * order_id.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
 *协约详情
 */
public class ContractInfoRequest extends BaseRequest {
    /**
     * Unlike the contract calls keyed by a contractSn value, this one is keyed by the order's id.
     */
    private String orderId;

    public void setOrderId(String orderId){
        this.orderId=orderId;
    }

    public ContractInfoRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/contract_info");
    }

    @Override
    public void addParams(){
        this.params.put("order_id",orderId);
    }
}
