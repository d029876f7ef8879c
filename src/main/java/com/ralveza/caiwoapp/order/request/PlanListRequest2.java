/*
 * Requests the plan list from "order/nplanlist" for the id given to setId. Unlike the paged list
 * requests it extends BaseRequest, so PagedRequest adds no entries.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  方案列表2
 */
public class PlanListRequest2 extends BaseRequest{
    /**
     * Sent under key "id".
     */
    private String id;

    public void setId(String id){
        this.id=id;
    }

    public PlanListRequest2(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/nplanlist");
    }

    @Override
    public void addParams(){
        this.params.put("id",id);
    }
}
