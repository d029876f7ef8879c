/*
 * Setters fill the registration fields, and addParams copies them into params under the server's
 * keys, while configure names the user/register endpoint. A field whose setter was never called is
 * passed to params.put as null.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * A visitor's registration under a chosen superior, sent to user/register.
 */
public class RegisterPresenter extends BaseRequest {
    private String userName;
    private String mobile;
    private String verifyCode;
    private String idCard;
    private String industryId;
    private String businessId;
    private String jobId;
    /**
     * This is the chosen superior's id, not the registrant's, even though it is sent as "user_id".
     */
    private String superiorId;

    public RegisterPresenter(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("user/register");
    }

    @Override
    public void addParams() {
        // The keys differ from the field names, for example industryId goes out as "hangye_id" and
        // verifyCode as "code".
        params.put("user_name", userName);
        params.put("mobile", mobile);
        params.put("code", verifyCode);
        params.put("idcard", idCard);
        params.put("hangye_id", industryId);
        params.put("business_id", businessId);
        params.put("job_id", jobId);
        params.put("user_id", superiorId);
    }
}
