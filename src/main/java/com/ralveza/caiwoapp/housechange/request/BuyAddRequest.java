/*
 * Builds the large form request sent to order/buy_add, covering customer details, staff
 * assignment, the house wanted or offered, and the buyer's financial profile. Fields are filled
 * through setters, and addParams later writes them all into params at once. Most keys are the
 * field names in snake_case, but several are renamed on the way out (recordId to id, firstNote to
 * note1, submitFlag to save, userIdA to a_user_id). One key, order_category, is a constant that no
 * setter can change.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BuyAddRequest extends BaseRequest {
    /**
     * Only passes the listener and tag to BaseRequest. Every form field starts as null.
     */
    public BuyAddRequest(ResponseListener listener, String tag) {
        super(listener,tag);
    }

    @Override
    public void configure(RequestContext context) {
        // The endpoint is fixed whatever the context holds. Any variation between calls comes only
        // from the parameter values.
        setUrl("order/buy_add");
    }

    private String businessType;
    private String step;
    private String customerName;
    private String mobile;
    private String idcard;
    private String channelUid;
    /**
     * Sent under the key id, not record_id, so it names the record this form refers to.
     */
    private String recordId;
    /**
     * Sent under the key note1.
     */
    private String firstNote;
    /**
     * Sent under the key a_user_id. The A/B/C letter comes before user_id in the key name.
     */
    private String userIdA;
    private String userIdB;
    private String userIdC;
    private String isSelf;
    private String isSingle;
    /**
     * Its value goes out under the key save, so this field, not a method choice, carries the save
     * or submit flag to the server.
     */
    private String submitFlag;

    /**
     * houseTypes and houseType are different fields. The first goes to house_types and the second
     * to house_type, so the right setter must be picked for each key.
     */
    private String houseTypes;

    private String houseRegion;
    private String houseStation;
    private String houseType;
    private String houseArea;
    private String houseProperty;
    private String houseDecoration;
    private String houseSpecialRequirements;

    private String enterpriseNature;
    private String industryName;
    private String houseBudget;

    private String userInformation;
    private String orderAttribute;
    private String maritalStatus;
    private String residence;
    private String indicators;
    private String paymentMethod;
    private String budget;
    private String creditReporting;
    private String litigation;
    private String purchasePurpose;
    private String houseHx;
    private String houseToward;
    private String fyAuthorityYear;
    private String fyUseYear;
    private String houseBuildYear;
    private String houseFloor;
    private String houseAge;
    private String houseFloorAll;
    private String originalValue;
    private String quotedPrice;
    private String lastDetails;
    private String houseLocated;



    private String houseFile;
    private String fyAuthority;

    /**
     * Sent under the key fy_authority. fyAuthorityYear is a separate field, sent as
     * fy_authority_year.
     */
    public void setFyAuthority(String fyAuthority) {
        this.fyAuthority = fyAuthority;
    }

    public void setHouseLocated(String houseLocated) {
        this.houseLocated = houseLocated;
    }

    /**
     * Passed as a single String under house_file. Any list of files must already be joined into
     * one value by the caller.
     */
    public void setHouseFile(String houseFile) {
        this.houseFile = houseFile;
    }

    public void setLastDetails(String lastDetails) {
        this.lastDetails = lastDetails;
    }

    public void setQuotedPrice(String quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public void setHouseFloorAll(String houseFloorAll) {
        this.houseFloorAll = houseFloorAll;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    public void setHouseFloor(String houseFloor) {
        this.houseFloor = houseFloor;
    }

    public void setStep(String step) {
        this.step = step;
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

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setFirstNote(String firstNote) {
        this.firstNote = firstNote;
    }

    public void setUserIdA(String userIdA) {
        this.userIdA = userIdA;
    }

    /**
     * The value given here is sent under the key save.
     */
    public void setSubmitFlag(String submitFlag) {
        this.submitFlag = submitFlag;
    }

    /**
     * Fills house_types, not house_type.
     */
    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }

    public void setHouseRegion(String houseRegion) {
        this.houseRegion = houseRegion;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setHouseDecoration(String houseDecoration) {
        this.houseDecoration = houseDecoration;
    }

    public void setHouseSpecialRequirements(String houseSpecialRequirements) {
        this.houseSpecialRequirements = houseSpecialRequirements;
    }

    public void setOrderAttribute(String orderAttribute) {
        this.orderAttribute = orderAttribute;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setIndicators(String indicators) {
        this.indicators = indicators;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setCreditReporting(String creditReporting) {
        this.creditReporting = creditReporting;
    }

    public void setLitigation(String litigation) {
        this.litigation = litigation;
    }

    public void setPurchasePurpose(String purchasePurpose) {
        this.purchasePurpose = purchasePurpose;
    }

    public void setHouseHx(String houseHx) {
        this.houseHx = houseHx;
    }

    public void setHouseToward(String houseToward) {
        this.houseToward = houseToward;
    }

    public void setFyAuthorityYear(String fyAuthorityYear) {
        this.fyAuthorityYear = fyAuthorityYear;
    }

    public void setFyUseYear(String fyUseYear) {
        this.fyUseYear = fyUseYear;
    }

    @Override
    public void addParams() {
        params.put("business_type",businessType);
        params.put("step",step);
        params.put("customer_name",customerName);
        params.put("mobile",mobile);
        params.put("idcard",idcard);
        params.put("channel_uid",channelUid);
        params.put("id",recordId);
        params.put("note1",firstNote);
        params.put("a_user_id",userIdA);
        params.put("b_user_id",userIdB);
        params.put("c_user_id",userIdC);
        params.put("is_self",isSelf);
        params.put("is_single",isSingle);
        params.put("save",submitFlag);
        // A literal "3" is sent on every request built by this class. The caller cannot change the
        // order category through any setter.
        params.put("order_category","3");
        params.put("enterprise_nature",enterpriseNature);
        params.put("house_types",houseTypes);
        params.put("house_region",houseRegion);
        params.put("house_type",houseType);
        params.put("house_area",houseArea);
        params.put("house_budget",houseBudget);
        params.put("house_station",houseStation);
        params.put("house_property",houseProperty);
        params.put("house_decoration",houseDecoration);
        params.put("house_special_requirements",houseSpecialRequirements);
        params.put("industry_name",industryName);
        params.put("user_information",userInformation);
        params.put("order_attribute",orderAttribute);
        params.put("marital_status",maritalStatus);
        params.put("residence",residence);
        params.put("indicators",indicators);
        params.put("payment_method",paymentMethod);
        params.put("budget",budget);
        params.put("credit_reporting",creditReporting);
        params.put("litigation",litigation);
        params.put("purchase_purpose",purchasePurpose);
        params.put("house_hx",houseHx);
        params.put("house_toward",houseToward);
        params.put("fy_authority_year",fyAuthorityYear);
        params.put("fy_use_year",fyUseYear);
        params.put("house_build_year",houseBuildYear);
        params.put("house_floor",houseFloor);
        params.put("house_age",houseAge);
        params.put("house_floor_all",houseFloorAll);
        params.put("original_value",originalValue);
        params.put("quoted_price",quotedPrice);
        params.put("last_details",lastDetails);
        // house_located is put again further down with the same value.
        params.put("house_located",houseLocated);
        params.put("house_file",houseFile);
        params.put("fy_authority",fyAuthority);
        params.put("house_located",houseLocated);


    }
}
