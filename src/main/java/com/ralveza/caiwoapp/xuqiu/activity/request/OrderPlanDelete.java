package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class OrderPlanDelete extends BaseRequest {
  private String planIds;

  public void setPlanIds(String planIds) {
    this.planIds = planIds;
  }

  public OrderPlanDelete(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void prepareUrl(b_2 context) {
    setUrl("order/delplan");
  }

  @Override
  public void addParams() {
    params.put("plan_ids", planIds);
  }
}
