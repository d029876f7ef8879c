/*
 * Maps a larger customer record onto the parameters of customer/add. The record covers payment,
 * income, credit, assets and insurance fields as well as contact details. addParams copies each of
 * its String fields into the inherited params, mostly under the snake_case form of the field name.
 * The constructor is protected and hands null for both the listener and the tag to BaseRequest, so
 * instances come only from this package or from subclasses.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;

//客户信息添加
public class CustomerAddFull extends BaseRequest {
    private String customerId;
    private String name;
    private String mobile;
    private String type;
    private String orderType;
    private String money;
    private String costFinancing;
    private String cashCycle;
    private String stakeholders;
    private String note1;
    private String idcard;
    private String maritalStatus;
    private String moneyTime;
    private String monthlyPayment;
    private String interestRate;
    private String note2;
    private String natureWork;
    private String personalIncome;
    private String credit;
    private String assets;
    private String liabilities;
    private String litigation;
    private String note3;
    private String assetTypes;
    private String insuranceCompany;
    private String paymentMethods;
    private String paymentAmount;
    private String paymentTimes;
    private String note4;
    private String channelUid;
    private String age;
    private String email;
    private String companyName;
    private String companyAddress;
    private String familyAddress;
    private String province;
    private String city;
    private String sex;

    /**
     * No listener or tag is supplied at construction; both BaseRequest arguments are null.
     */
    protected CustomerAddFull() {
        super(null, null);
    }


    /**
     * Targets customer/add, a different path from the customer/customer_add path that
     * CustomerAddExtended uses.
     */
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/add");

    }

    /**
     * Three keys differ from the field names: customerId goes under id, province under sheng and
     * city under shi. The rest follow snake_case, for example costFinancing becomes
     * cost_financing.
     */
    @Override
    public void addParams() {
        params.put("id", customerId);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("order_type", orderType);
        params.put("money", money);
        params.put("cost_financing", costFinancing);
        params.put("cash_cycle", cashCycle);
        params.put("stakeholders", stakeholders);
        params.put("note1", note1);
        params.put("idcard", idcard);
        params.put("marital_status", maritalStatus);
        params.put("money_time", moneyTime);
        params.put("monthly_payment", monthlyPayment);
        params.put("interest_rate", interestRate);
        params.put("note2", note2);
        params.put("nature_work", natureWork);
        params.put("personal_income", personalIncome);
        params.put("credit", credit);
        params.put("assets", assets);
        params.put("liabilities", liabilities);
        params.put("litigation", litigation);
        params.put("note3", note3);
        params.put("asset_types", assetTypes);
        params.put("insurance_company", insuranceCompany);
        params.put("payment_methods", paymentMethods);
        params.put("payment_amount", paymentAmount);
        params.put("payment_times", paymentTimes);
        params.put("note4", note4);
        params.put("channel_uid", channelUid);
        params.put("age", age);
        params.put("email", email);
        params.put("company_name", companyName);
        params.put("company_address", companyAddress);
        params.put("family_address", familyAddress);
        params.put("sheng", province);
        params.put("shi", city);
        params.put("sex", sex);
    }

}
