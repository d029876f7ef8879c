package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoIndex extends BaseRequest {
  public MemoIndex(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void prepareUrl(b_2 context) {
    setUrl("memo/index");
  }

  @Override
  public void addParams() {
  }
}
