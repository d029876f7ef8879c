/*
 * Fetches one plan's detail from fporder/plan_detail by sending the record id under "id", read
 * when addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 方案详情接口
* */

public class PlanDetail extends BaseRequest {

    /**
     * Keeps Java's default null until setRecordId runs, and that null is what gets put if it is
     * never called.
     */
    private String recordId;
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public PlanDetail(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/plan_detail");

    }

    @Override
    public void addParams() {
        params.put("id",recordId);

    }
}
