/*
 * Requests house_pinggu/field_survey_data_detail for one record, identified by the value given to
 * setRengongResultUnid and sent as rengong_result_unid.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FieldSurveyDataDetailRequest extends BaseRequest {

    private String rengongResultUnid;

    public void setRengongResultUnid(String rengongResultUnid) {
        this.rengongResultUnid = rengongResultUnid;
    }

    public FieldSurveyDataDetailRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/field_survey_data_detail");
    }

    @Override
    public void addParams() {
        // Put as null if the setter was not called before addParams runs.
        params.put("rengong_result_unid", rengongResultUnid);
    }


}
