/*
 * Builds a request for the member/plan_detail endpoint that sends a single plan id under the key
 * id. The field is read only when addParams runs, so setPlanId must be called first.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberPlanDetail extends BaseRequest {
  private String planId;

  public void setPlanId(String planId) {
    this.planId = planId;
  }

  public MemberPlanDetail(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("member/plan_detail");
  }

  @Override
  public void addParams() {
    params.put("id", planId);
  }
}
