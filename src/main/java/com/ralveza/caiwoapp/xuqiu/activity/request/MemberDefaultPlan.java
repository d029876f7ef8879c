/*
 * Builds a request to the member/defaultplan endpoint that carries one plan_ids parameter.
 * addParams copies whatever the field holds when it runs, so setPlanIds must be called before it.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberDefaultPlan extends BaseRequest {
  private String planIds;

  public void setPlanIds(String planIds) {
    this.planIds = planIds;
  }

  public MemberDefaultPlan(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("member/defaultplan");
  }

  @Override
  public void addParams() {
    params.put("plan_ids", planIds);
  }
}
