package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoDelete extends BaseRequest {
  private String memoIds;

  public void setMemoIds(String memoIds) {
    this.memoIds = memoIds;
  }

  public MemoDelete(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void prepareUrl(b_2 context) {
    setUrl("memo/del");
  }

  @Override
  public void addParams() {
    params.put("ids", memoIds);
  }
}
