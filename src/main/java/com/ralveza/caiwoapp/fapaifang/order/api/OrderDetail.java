/*
 * Fetches one order's detail from fporder/detail by sending the record id under "id", read when
 * addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 订单详情接口
* */
public class OrderDetail extends BaseRequest {

    /**
     * Initialised to null explicitly, which matches Java's default, so a request built without
     * setRecordId puts id as null.
     */
    private String recordId=null;


    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }

    public OrderDetail(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }
    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/detail");

    }

    @Override
    public void addParams() {
        params.put("id",recordId);


    }
}
