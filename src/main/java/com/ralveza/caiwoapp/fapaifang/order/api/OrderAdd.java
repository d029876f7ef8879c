/*
 * Builds the customer-add request for fporder/add. Callers fill the private String fields through
 * setters, then addParams copies each field into params under a snake_case key, so every value
 * must be set before addParams runs. A field that is never set keeps Java's default null, and that
 * null is what gets put. The keys is_self and is_single are fixed to "0" and no setter can change
 * them.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*客源添加接口
* */
public class OrderAdd extends BaseRequest {

    /**
     * Record identifier, sent under the plain key "id". The detail, plan and status requests in
     * this package use that same key.
     */
    private String recordId;
    /**
     * Sent as "step" exactly as given; nothing here checks its range or format.
     */
    private String step;
    private String customerName;
    private String mobile;
    private String idcard;
    private String maritalStatus;
    private String channelUid;
    private String creditReporting;
    private String litigation;
    private String aUserId;
    private String bUserId;
    private String cUserId;
    /**
     * Sent as "save" with no default, so leaving it unset puts null under that key.
     */
    private String save;
    private String residence;
    private String housingTypes;
    private String budget;
    private String paymentMethod;
    private String indicators;
    private String houseArea;
    private String houseSubway;
    private String houseType;
    private String houseMj;
    private String houseToward;
    private String special;
    private String note1;
    /**
     * Sent as order_attribute; like every field here it is an opaque string passed through
     * unchanged.
     */
    private String orderAttribute;
    private String dpf;
    /**
     * Sent as fy_authority; it is written only by its setter and read only in addParams.
     */
    private String fyAuthority;

    /**
     * Only stores the value; nothing is sent until addParams reads the field.
     */
    public void setFyAuthority(String fyAuthority) {
        this.fyAuthority = fyAuthority;
    }



    public void setOrderAttribute(String orderAttribute) {
        this.orderAttribute = orderAttribute;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public OrderAdd(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setCreditReporting(String creditReporting) {
        this.creditReporting = creditReporting;
    }

    public void setLitigation(String litigation) {
        this.litigation = litigation;
    }

    /**
     * Stores the value sent as a_user_id. The capital A in the setter name follows the aUserId
     * field name, not the key.
     */
    public void setAUserId(String a_userId) {
        this.aUserId = a_userId;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setHousingTypes(String housingTypes) {
        this.housingTypes = housingTypes;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setIndicators(String indicators) {
        this.indicators = indicators;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseMj(String houseMj) {
        this.houseMj = houseMj;
    }

    public void setHouseToward(String houseToward) {
        this.houseToward = houseToward;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    /**
     * Only the relative path is set here; how requestContext and the base address are used is
     * decided in BaseRequest.
     */
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/add");
    }

    /**
     * Reads the fields when it is called, so a setter called afterwards does not change what was
     * already put. The keys are written in field order, with two fixed flags inserted after
     * c_user_id.
     */
    @Override
    public void addParams() {
        params.put("id", recordId);
        params.put("step", step);
        params.put("customer_name", customerName);
        params.put("mobile", mobile);
        params.put("idcard", idcard);
        params.put("marital_status", maritalStatus);
        params.put("channel_uid", channelUid);
        params.put("credit_reporting", creditReporting);
        params.put("litigation", litigation);
        params.put("a_user_id", aUserId);
        params.put("b_user_id", bUserId);
        params.put("c_user_id", cUserId);
        // is_self and is_single are always the string "0", whatever the caller sets, because no
        // field backs them.
        params.put("is_self", "0");
        params.put("is_single", "0");
        params.put("save", save);
        params.put("residence", residence);
        params.put("housing_types", housingTypes);
        params.put("budget", budget);
        params.put("payment_method", paymentMethod);
        params.put("indicators", indicators);
        params.put("house_area", houseArea);
        params.put("house_subway", houseSubway);
        params.put("house_type", houseType);
        params.put("house_mj", houseMj);
        params.put("house_toward", houseToward);
        params.put("special", special);
        params.put("note1", note1);
        params.put("order_attribute", orderAttribute);
        params.put("dpf", dpf);
        params.put("fy_authority", fyAuthority);

    }
}
