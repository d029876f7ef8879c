/*
 * Asks product/del to remove products, sending productIds as one String under ids. The caller
 * builds that string, and it is read only when addParams runs, so setProductIds must come first.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ProductDelete extends BaseRequest {
  private String productIds;

  public void setProductIds(String productIds) {
    this.productIds = productIds;
  }

  public ProductDelete(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("product/del");
  }

  @Override
  public void addParams() {
    params.put("ids", productIds);
  }
}
