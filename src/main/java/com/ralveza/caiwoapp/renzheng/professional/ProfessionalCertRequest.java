/*
 * Sends a professional certification: the caller sets the company name and a JSON content string,
 * then executes the request against the certification endpoint.
 */
package com.ralveza.caiwoapp.renzheng.professional;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ProfessionalCertRequest extends BaseRequest {

    private String companyName;
    private String content;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ProfessionalCertRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("/certification/professional");
    }

    /**
     * Puts only these two values and does not call the parent's addParams; both fields keep their
     * last values between executions.
     */
    @Override
    public void addParams() {
        params.put("company_name", companyName);
        params.put("content", content);
    }

}
