/*
 * Deletes drafts through "order/order_drafts_del", passing the ids string as its single parameter.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * 删除草稿
 */

public class OrderDraftsDeleteRequest extends BaseRequest {
    /**
     * A single String covers every draft to remove and is put under "ids" as given, so its format
     * is up to the caller to match.
     */
    private String ids;

    public void setIds(String ids){
        this.ids=ids;
    }

    public OrderDraftsDeleteRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/order_drafts_del");
    }

    @Override
    public void addParams(){
        this.params.put("ids",ids);
    }
}
