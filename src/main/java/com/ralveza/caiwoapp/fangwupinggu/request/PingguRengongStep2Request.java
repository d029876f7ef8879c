/*
 * Sends unid together with two strings, pingguBankUnids and pingguCompanyUnids, to
 * house_pinggu/pinggu_rengong_step2.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PingguRengongStep2Request extends BaseRequest {

    private String unid;
    /**
     * Each holds its whole value as one string, so any joining of several unids is done by the
     * caller.
     */
    private String pingguBankUnids;
    private String pingguCompanyUnids;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setPingguBankUnids(String pingguBankUnids) {
        this.pingguBankUnids = pingguBankUnids;
    }

    public void setPingguCompanyUnids(String pingguCompanyUnids) {
        this.pingguCompanyUnids = pingguCompanyUnids;
    }

    public PingguRengongStep2Request(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/pinggu_rengong_step2");
    }

    @Override
    public void addParams() {
        params.put("unid", unid);
        // Keys are the snake_case forms of the field names, and all three are put even when null.
        params.put("pinggu_bank_unids", pingguBankUnids);
        params.put("pinggu_company_unids", pingguCompanyUnids);
    }
}
