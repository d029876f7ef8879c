/*
 * Lists the plans of one record from fporder/nplanlist by sending that record's id under "id".
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
方案列表接口
* */

public class PlanList extends BaseRequest  {
    /**
     * Read only in addParams; the setter must run before it.
     */
    private String recordId;

    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }

    public PlanList(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/nplanlist");
    }

    @Override
    public void addParams() {
        params.put("id",recordId);

    }
}
