/*
 * Loads one order's detail from "order/detail", sending the id set through setId as the only
 * entry, under key "id".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
   订单详情
 */
public class OrderDetailRequest extends BaseRequest{
    private String id;

    public void setId(String id){
        this.id=id;
    }

    public OrderDetailRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/detail");
    }

    @Override
    public void addParams(){
        // Reads the field at call time, so setId must come first; otherwise null is put.
        this.params.put("id",id);
    }
}
