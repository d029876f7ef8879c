/*
 * Requests a page of contracts from "member/contract_list", adding keyword and status filters to
 * PagedRequest's entries.
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
    协约列表
 */

public class ContractListRequest extends PagedRequest {
    private String keywords;
    /**
     * Sent as contract_status; this class places no limit on its values.
     */
    private String contractStatus;

    public void setKeywords(String keywords){
        this.keywords=keywords;
    }

    public void setContractStatus(String contractStatus){
        this.contractStatus=contractStatus;
    }

    public ContractListRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("member/contract_list");
    }

    @Override
    public void addParams(){
        // Adds the inherited entries first; dropping this call would send only the two filters.
        super.addParams();
        this.params.put("keywords",keywords);
        this.params.put("contract_status",contractStatus);
    }
}
