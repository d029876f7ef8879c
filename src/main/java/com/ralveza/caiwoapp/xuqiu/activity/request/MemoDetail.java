package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoDetail extends BaseRequest {
  private String memoId;

  public void setMemoId(String memoId) {
    this.memoId = memoId;
  }

  public MemoDetail(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void prepareUrl(b_2 context) {
    setUrl("memo/detail");
  }

  @Override
  public void addParams() {
    params.put("id", memoId);
  }
}
