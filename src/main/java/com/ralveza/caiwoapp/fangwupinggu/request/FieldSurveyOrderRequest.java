/*
 * Sends four values to house_pinggu/field_survey_order: rengong_result_unid, house_idcard_imgs,
 * house_premises_permit_imgs and email.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FieldSurveyOrderRequest extends BaseRequest {



    private String rengongResultUnid;
    /**
     * Held as one string that this class neither splits nor joins, so the caller builds the whole
     * value.
     */
    private String houseIdcardImgs;
    private String housePremisesPermitImgs;
    private String email;

    public void setRengongResultUnid(String rengongResultUnid) {
        this.rengongResultUnid = rengongResultUnid;
    }

    public void setHouseIdcardImgs(String houseIdcardImgs) {
        this.houseIdcardImgs = houseIdcardImgs;
    }

    public void setHousePremisesPermitImgs(String housePremisesPermitImgs) {
        this.housePremisesPermitImgs = housePremisesPermitImgs;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public FieldSurveyOrderRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/field_survey_order");
    }

    @Override
    public void addParams() {
        // Each field is read when addParams runs, so the setters must be called before then. An
        // unset field is put as null.
        params.put("rengong_result_unid", rengongResultUnid);
        params.put("house_idcard_imgs", houseIdcardImgs);
        params.put("house_premises_permit_imgs", housePremisesPermitImgs);
        params.put("email", email);
    }
}
