/*
 * Gathers eleven string fields through setters and sends them to house_pinggu/field_survey_data.
 * Nothing is checked or converted here. addParams copies each field under a snake_case key when it
 * runs, so every value needed must be set before then. A field whose setter was not called is put
 * as null.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FieldSurveyDataRequest extends BaseRequest {

    /**
     * Sent as rengong_result_unid, a key separate from unid; both are put on every call.
     */
    private String rengongResultUnid;

    private String unid;
    private String type;
    private String idcardImg;
    private String taxImg;
    private String appointmentDate;
    private String appointmentTime;
    private String userName;
    private String mobile;
    private String address;
    private String houseImg;

    public void setHouseImg(String houseImg) {
        this.houseImg = houseImg;
    }

    public void setRengongResultUnid(String rengongResultUnid) {
        this.rengongResultUnid = rengongResultUnid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdcardImg(String idcardImg) {
        this.idcardImg = idcardImg;
    }

    public void setTaxImg(String taxImg) {
        this.taxImg = taxImg;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    public FieldSurveyDataRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/field_survey_data");
    }

    @Override
    public void addParams() {
        // Keys differ from field names only by snake_case: idcardImg goes out as idcard_img,
        // appointmentDate as appointment_date, and houseImg, added last, as house_img.
        params.put("rengong_result_unid", rengongResultUnid);
        params.put("unid", unid);
        params.put("type", type);
        params.put("idcard_img", idcardImg);
        params.put("tax_img", taxImg);
        params.put("appointment_date", appointmentDate);
        params.put("appointment_time", appointmentTime);
        params.put("user_name", userName);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("house_img", houseImg);
    }
}
