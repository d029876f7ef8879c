/*
 * Fetches one product from product/detail. setProductId stores the id, configure selects the path,
 * and addParams sends the id under the key id, reading the field when it runs.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ProductDetail extends BaseRequest {
  private String productId;

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public ProductDetail(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("product/detail");
  }

  @Override
  public void addParams() {
    params.put("id", productId);
  }
}
