/*
 * Fetches one plan's detail from "order/plan_detail", with the id set through setId as its only
 * parameter.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
    方案详情
 */

public class PlanDetailRequest extends BaseRequest{
    private String id;

    public void setId(String id){
        this.id=id;
    }

    public PlanDetailRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/plan_detail");
    }

    @Override
    public void addParams(){
        // The field is read here, so setId has to be called beforehand.
        this.params.put("id",id);
    }
}
