/*
 * Pages through the draft list at "order/order_drafts", filtered by a section id that is added on
 * top of PagedRequest's own entries.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  草稿列表
 */
public class OrderDraftsRequest extends PagedRequest {
    private String sectionId;

    public void setSectionId(String sectionId){
        this.sectionId=sectionId;
    }

    public OrderDraftsRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/order_drafts");
    }

    @Override
    public void addParams(){
        // Adds the inherited entries before section_id; removing this call would drop them from
        // the request.
        super.addParams();
        this.params.put("section_id",sectionId);
    }
}
