/*
 * Submits a contract change to "order/editcontract". addParams sends the contractSn value under
 * contract_sn and the sign value under a_sign, so both of those setters must run before it.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 *   修改合同
 */
public class EditContractRequest extends BaseRequest {
    private String contractSn;
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    /**
     * Sent under key a_sign rather than sign.
     */
    private String sign;

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public EditContractRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("order/editcontract");
    }

    @Override
    public void addParams() {
        // Uses the same a_sign key as OrderContractRequest, which differs here in sending id
        // instead of contract_sn.
        this.params.put("contract_sn", contractSn);
        this.params.put("a_sign", sign);
    }
}
