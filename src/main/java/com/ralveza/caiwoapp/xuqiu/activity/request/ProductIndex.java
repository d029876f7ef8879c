/*
 * Requests products from product/index as a paged request, filtered by user id, status and
 * keywords.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ProductIndex extends PagedRequest {
  private String status;
  private String userId;
  private String keywords;

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public ProductIndex(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("product/index");
  }

  @Override
  public void addParams() {
    // Whatever PagedRequest.addParams adds is in params before the three filters; dropping this
    // call would lose those entries. Filters left unset are put as null.
    super.addParams();
    params.put("user_id", userId);
    params.put("status", status);
    params.put("keywords", keywords);
  }
}
