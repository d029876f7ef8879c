/*
 * Fetches the plan list from "member/planlist" as a paged request: addParams first lets
 * PagedRequest add its own parameters, then adds the keyword filter.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 获取plan列表
 */

public class PlanListRequest extends PagedRequest {
    private String keywords;/*关键词搜索*/

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public PlanListRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/planlist");
    }

    @Override
    public void addParams() {
        // Calling super first keeps whatever parameters PagedRequest puts; without it only
        // "keywords" would be added here.
        super.addParams();
        params.put("keywords", keywords);
    }
}
