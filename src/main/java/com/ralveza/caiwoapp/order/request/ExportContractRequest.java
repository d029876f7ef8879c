/*
 * Asks "contract/export" to export one contract to an email address, sending the two setter values
 * under "email" and "contract_sn".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 导出合同
 */
public class ExportContractRequest extends BaseRequest {
   /**
    * Put under "contract_sn"; nothing here checks it, so null goes out if setContractSn was not
    * called.
    */
   private String contractSn;/*合同编号*/
    private String email;/*收件人邮箱*/

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    /**
     * listener and callType pass to BaseRequest unchanged.
     */
    public ExportContractRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("contract/export");
    }

    @Override
    public void addParams() {
        params.put("email", email);
        params.put("contract_sn", contractSn);
    }
}
