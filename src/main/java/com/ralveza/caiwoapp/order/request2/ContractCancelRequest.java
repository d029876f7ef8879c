/*
 * Cancels a contract through "member/contract_cancel_new", identifying it only by the contractSn
 * value set through setContractSn.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  取消合同
 */
public class ContractCancelRequest extends BaseRequest{
    private String contractSn;

    public void setContractSn(String contractSn){
        this.contractSn=contractSn;
    }

    public ContractCancelRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("member/contract_cancel_new");
    }

    @Override
    public void addParams(){
        // The camelCase field goes out as contract_sn; if it was never set, null is put.
        this.params.put("contract_sn",contractSn);
    }
}
