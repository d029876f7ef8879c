/*
 * Sends a record's plans at fporder/send_plan, passing only the record id under "id".
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 发送方案接口
* */
public class SendPlan extends BaseRequest {
    /**
     * Read in addParams; it must be set first, or null is put.
     */
    private String recordId;

    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }

    public SendPlan(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/send_plan");
    }

    @Override
    public void addParams() {

        params.put("id",recordId);

    }
}
