/*
 * Sends edited contract information to "order/contract_edit" as one contract_info string.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
   请求编辑协约信息
 */
public class ContractEditRequest extends BaseRequest{
    /**
     * Carries the whole edit in a single String; any structure inside it has to be encoded by the
     * caller, because addParams puts it as is.
     */
    private String contractInfo;

    public void setContractInfo(String contractInfo){
        this.contractInfo=contractInfo;
    }

    public ContractEditRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/contract_edit");
    }

    @Override
    public void addParams(){
        this.params.put("contract_info",contractInfo);
    }
}
