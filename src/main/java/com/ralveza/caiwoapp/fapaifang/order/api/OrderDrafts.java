/*
 * Pages through draft orders at fporder/order_drafts. It adds no keys of its own and sends only
 * what PagedRequest.addParams puts.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 草稿列表接口
* */
public class OrderDrafts extends PagedRequest {

    public OrderDrafts(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/order_drafts");

    }

    @Override
    public void addParams() {
        // Keeps whatever parameters PagedRequest adds; without this call the request would carry
        // no keys from this class chain.
        super.addParams();

    }
}
