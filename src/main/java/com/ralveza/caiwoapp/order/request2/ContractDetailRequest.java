/*
 * Loads a contract's detail from "member/contract_detail", keyed by the contractSn value, which
 * addParams sends as contract_sn.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
  协约详情
 */

public class ContractDetailRequest extends BaseRequest{
    private String contractSn;

    public void setContractSn(String contractSn){
        this.contractSn=contractSn;
    }

    public ContractDetailRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        // Uses the member/ prefix, like the cancel and list calls, rather than the order/ prefix
        // that most requests here use.
        setUrl("member/contract_detail");
    }

    @Override
    public void addParams(){
        this.params.put("contract_sn",contractSn);
    }
}
