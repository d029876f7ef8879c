/*
 * Collects the fields of a customer record and sends them to customer/customer_add. Each setter
 * only stores its String, with no checks or conversion, so values such as age, money or birthday
 * reach the server exactly as the caller formatted them. addParams then copies every field into
 * the inherited params under a snake_case key. The setters therefore have to be called before
 * addParams runs, and unset fields are passed to put as null.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

//添加客户信息
public class CustomerAddExtended extends BaseRequest {
    /**
     * Fields for customer/customer_add. Every one is a String that starts null, and addParams
     * puts all of them whether or not their setter was called.
     */
    private String customerId;
    private String customerType;
    private String name;
    private String sex;
    private String age;
    private String mobile;
    private String type;
    private String companyName;
    private String idcard;
    private String maritalStatus;
    private String email;
    private String companyAddress;
    private String familyAddress;
    private String money;
    private String orderSum;
    private String orderMoney;
    private String birthday;
    private String birthdayType;
    private String note1;
    private String channelUid;
    private String orderList;
    private String residence;
    private String indicators;
    private String address;
    /**
     * Sent under the order_list key, the same key name that orderList uses; see addParams.
     */
    private String orderListExtra;


    /**
     * setResidence, setIndicators, setAddress and setOrderListExtra feed the residence, indicators
     * and address keys and the second order_list put in addParams.
     */
    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setIndicators(String indicators) {
        this.indicators = indicators;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrderListExtra(String orderListExtra) {
        this.orderListExtra = orderListExtra;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayType(String birthdayType) {
        this.birthdayType = birthdayType;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    /**
     * Passes the listener and tag unchanged to BaseRequest and sets no field of its own.
     */
    public CustomerAddExtended(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    /**
     * Points the request at customer/customer_add. The URL is fixed and does not depend on any
     * field.
     */
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_add");
    }

    /**
     * Most keys are the field name in snake_case, for example companyName goes under company_name
     * and note1 under note1. customerType is put late, after channel_uid and order_list.
     */
    @Override
    public void addParams() {
        params.put("customer_id", customerId);
        params.put("name", name);
        params.put("sex", sex);
        params.put("age", age);
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("company_name", companyName);
        params.put("idcard", idcard);
        params.put("marital_status", maritalStatus);
        params.put("email", email);
        params.put("company_address", companyAddress);
        params.put("family_address", familyAddress);
        params.put("money", money);
        params.put("order_sum", orderSum);
        params.put("order_money", orderMoney);
        params.put("birthday", birthday);
        params.put("birthday_type", birthdayType);
        params.put("note1", note1);
        params.put("channel_uid", channelUid);
        params.put("order_list", orderList);
        params.put("customer_type", customerType);
        // orderListExtra is put under order_list after orderList was already put under that same
        // key name, so both puts target one key and this one comes second.
        params.put("order_list", orderListExtra);
        params.put("residence", residence);
        params.put("indicators", indicators);
        params.put("address", address);
    }
}
