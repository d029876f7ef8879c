/*
 * Saves per-customer settings through customer/customer_setting. The setters store the customer
 * id, the nickname and three switch values, and addParams copies those together with note1 into
 * params under snake_case keys.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerSetting extends BaseRequest {
    private String customerId;
    private String note1;
    /**
     * The three Open fields are plain Strings sent as given; nothing here limits them to
     * particular values.
     */
    private String reimbursementOpen;
    private String birthdayOpen;
    private String contractOpen;
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setReimbursementOpen(String reimbursementOpen) {
        this.reimbursementOpen = reimbursementOpen;
    }

    public void setBirthdayOpen(String birthdayOpen) {
        this.birthdayOpen = birthdayOpen;
    }

    public void setContractOpen(String contractOpen) {
        this.contractOpen = contractOpen;
    }

    public CustomerSetting(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_setting");
    }

    /**
     * All six keys are put each time, so an unset field is passed to put as null rather than
     * skipped.
     */
    @Override
    public void addParams() {
        params.put("customer_id", customerId);
        params.put("note1", note1);
        params.put("reimbursement_open", reimbursementOpen);
        params.put("birthday_open", birthdayOpen);
        params.put("contract_open", contractOpen);
        params.put("nickname", nickname);
    }
}
