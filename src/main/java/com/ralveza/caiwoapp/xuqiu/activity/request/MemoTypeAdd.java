package com.ralveza.caiwoapp.xuqiu.activity.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoTypeAdd extends BaseRequest {
  private String title;
  private String typeId;

  public void setTitle(String title) {
    this.title = title;
  }

  public MemoTypeAdd(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void prepareUrl(b_2 context) {
    setUrl("memo/type_add");
  }

  @Override
  public void addParams() {
    params.put("title", title);
    params.put("id", typeId);
  }
}
