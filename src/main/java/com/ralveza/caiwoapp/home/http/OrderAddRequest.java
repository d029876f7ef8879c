/*
 * Builds the order creation request. It holds 28 string fields of customer, loan and property
 * data, and addParams copies each one into the inherited params map under the endpoint's keys.
 * Setters only store their argument, so they may be called in any order and repeatedly, with the
 * last value winning. Nothing is validated or converted here, and any field still null at
 * addParams time is put with a null value, so every key is present on each call.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class OrderAddRequest extends BaseRequest {
    private String userInformation;      //客户信息
    private String customerName;         //客户姓名
    private String mobile;               //客户手机号
    private String moneyDemand;         //金额需求
    private String orderAttribute;       //客户类型
    private String channelUid;           //渠道用户
    private String cashCycle;           //现金周期长短
    /**
     * The interest rate arrives in up to four forms: this single rate, a rate type, and separate
     * yearly and monthly values. Each is sent as its own key, with no check that they agree.
     */
    private String interestRate;         //利率
    private String creditReporting;      //征信情况
    private String creditReportingShow;   //征信情况描述
    /**
     * The screenshot is held as a string like every other field; its contents are whatever the
     * caller passes.
     */
    private String creditReportingImg;  //征信情况截图
    private String litigation;          //是否有诉讼
    private String litigationShow;      //诉讼说明
    private String villageName;         //小区名称
    private String area;              //房屋面积
    private String valuation;          //房屋估值
    /**
     * The setter for this field is setAUserId, with a capital A, and its key is a_user_id.
     */
    private String aUserId;             //创建人id
    private String interestRateType;   //利率类型
    private String interestRateY;       //年利率
    private String interestRateM;       //月利率
    private String orderStatus2;        //最新跟进说明
    private String perHome;             //上家背景
    private String nextHome;            //下家背景
    private String note;                //备注
    private String idCard;              //身份证

    private String reimbursementMeans;   //还款方式
    private String houseFile;            //房产类型
    private String houseLocated;        //房产所在地


    /**
     * Each setter below only assigns its field; none of them touches params, which is filled only
     * when addParams runs.
     */
    public void setHouseLocated(String houseLocated) {
        this.houseLocated = houseLocated;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setReimbursementMeans(String reimbursementMeans) {
        this.reimbursementMeans = reimbursementMeans;
    }

    public void setHouseFile(String houseFile) {
        this.houseFile = houseFile;
    }

    public void setPerHome(String perHome) {
        this.perHome = perHome;
    }

    public void setNextHome(String nextHome) {
        this.nextHome = nextHome;
    }

    public void setOrderStatus2(String orderStatus2) {
        this.orderStatus2 = orderStatus2;
    }

    public void setInterestRateType(String interestRateType) {
        this.interestRateType = interestRateType;
    }

    public void setInterestRateY(String interestRateY) {
        this.interestRateY = interestRateY;
    }

    public void setInterestRateM(String interestRateM) {
        this.interestRateM = interestRateM;
    }

    public void setAUserId(String aUserId) {
        this.aUserId = aUserId;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public void setUserInformation(String userInformation) {
        this.userInformation = userInformation;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoneyDemand(String moneyDemand) {
        this.moneyDemand = moneyDemand;
    }

    public void setOrderAttribute(String orderAttribute) {
        this.orderAttribute = orderAttribute;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setCashCycle(String cashCycle) {
        this.cashCycle = cashCycle;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setCreditReporting(String creditReporting) {
        this.creditReporting = creditReporting;
    }

    public void setCreditReportingShow(String creditReportingShow) {
        this.creditReportingShow = creditReportingShow;
    }

    public void setCreditReportingImg(String creditReportingImg) {
        this.creditReportingImg = creditReportingImg;
    }

    public void setLitigation(String litigation) {
        this.litigation = litigation;
    }

    public void setLitigationShow(String litigationShow) {
        this.litigationShow = litigationShow;
    }

    public void setArea(String area) {
        this.area = area;
    }


    /**
     * The listener and tag go to BaseRequest; every field stays null until its setter runs.
     */
    public OrderAddRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/yxadd");
    }

    @Override
    public void addParams() {
        // Keys are mostly the field names in snake_case; the lines below mark where that mapping
        // breaks.
        params.put("user_information",userInformation);
        params.put("customer_name",customerName);
        params.put("mobile",mobile);
        params.put("money_demand",moneyDemand);
        params.put("order_attribute",orderAttribute);
        params.put("channel_uid",channelUid);
        params.put("cash_cycle",cashCycle);
        params.put("interest_rate",interestRate);
        params.put("credit_reporting",creditReporting);
        params.put("credit_reporting_show",creditReportingShow);
        params.put("credit_reporting_img",creditReportingImg);
        params.put("litigation",litigation);
        params.put("litigation_show",litigationShow);
        params.put("village_name",villageName);
        params.put("area",area);
        params.put("valuation",valuation);
        params.put("a_user_id",aUserId);
        params.put("interest_rate_type",interestRateType);
        // interestRateY and interestRateM map to interest_rate_y and interest_rate_m, keeping
        // their one-letter suffixes.
        params.put("interest_rate_y",interestRateY);
        params.put("interest_rate_m",interestRateM);
        // The digit stays attached, so orderStatus2 is sent as order_status2.
        params.put("order_status2",orderStatus2);
        params.put("per_home",perHome);
        params.put("next_home",nextHome);
        // The note field is sent under note1, not note.
        params.put("note1",note);
        // idCard becomes idcard, with no underscore.
        params.put("idcard",idCard);

        // These last three keys follow the plain snake_case mapping: reimbursement_means,
        // house_file and house_located.
        params.put("reimbursement_means",reimbursementMeans);
        params.put("house_file",houseFile);
        params.put("house_located",houseLocated);
    }
}
