package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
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
  public void prepareUrl(b_2 context) {
    setUrl("product/detail");
  }

  @Override
  public void addParams() {
    params.put("id", productId);
  }
}
