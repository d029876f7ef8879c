/*
 * Sends a fixed product search to ai/product_search. There are no setters, so every instance puts
 * the same two parameters.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ProductSearchRequest extends BaseRequest {
  public ProductSearchRequest(ResponseListener responseListener, String cancelTag) {
    super(responseListener, cancelTag);
  }

  @Override
  public void configure(RequestContext rc) {
    setUrl("ai/product_search");
  }

  /**
   * 参数说明：
   * （1）section_id   产品板块为   2
   * （2）case_show   是否显示附带的案例，case_show=show则案例带着
   */
  @Override
  public void addParams() {
    // The same section as DiSearchRequest, but no business_type or filter keys are sent.
    params.put("section_id", "2");
    params.put("case_show", "show");
  }
}
