/*
 * Deletes drafts at fporder/order_drafts_del by sending the ids string the caller set under "ids".
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 草稿删除接口
* */
public class OrderDraftsDel extends BaseRequest {


    /**
     * Passed as a single String. If several drafts are meant, the caller chooses how they are
     * joined.
     */
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }


    public OrderDraftsDel(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/order_drafts_del");

    }

    @Override
    public void addParams() {

        params.put("ids",ids);

    }
}
