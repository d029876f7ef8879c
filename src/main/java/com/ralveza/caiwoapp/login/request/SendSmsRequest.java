/*
 * Request for path verification_code/sendsms carrying mobile, datetime and signature strings. The
 * class computes neither datetime nor signature, so the caller must supply both through the
 * setters before addParams runs.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class SendSmsRequest extends BaseRequest {
    private String mobile;
    private String datetime;
    private String signature;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public SendSmsRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("verification_code/sendsms");
    }

    /**
     * Puts the three values under keys that match the field names.
     */
    @Override
    public void addParams() {
        params.put("mobile",this.mobile);
        params.put("datetime",this.datetime);
        params.put("signature",this.signature);
    }
}
