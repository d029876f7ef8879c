/*
 * Sends a signing record to the fapai/qianyue path. A caller fills the mobile, bank, date, user
 * and note fields through the setters before the request runs; addParams then copies each field
 * into the inherited params map under the server's key names and adds the stored login token.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class ContractRequest extends BaseRequest {
    private String mobile;
    private String bankId;
    private String bankName;
    private String qyDate;
    private String bsUsername;
    private String customerUsername;
    private String note;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setQyDate(String qyDate) {
        this.qyDate = qyDate;
    }

    public void setBsUsername(String bsUsername) {
        this.bsUsername = bsUsername;
    }

    public void setCustomerUsername(String customerUsername) {
        this.customerUsername = customerUsername;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ContractRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/qianyue");
    }

    @Override
    public void addParams() {
        // The token is read from SpUtils each time addParams runs rather than kept in a field, so
        // it is the value saved at that moment.
        params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
        // Any field whose setter was never called is put as null.
        params.put("mobile", mobile);
        params.put("bankid", bankId);
        params.put("bankname", bankName);
        params.put("qy_date", qyDate);
        params.put("bs_username", bsUsername);
        params.put("customer_username", customerUsername);
        params.put("note", note);
    }
}
