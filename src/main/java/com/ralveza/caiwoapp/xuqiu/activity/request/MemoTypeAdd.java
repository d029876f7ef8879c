/*
 * Builds a memo/type_add request. setTitle stores the title, and addParams copies it under title
 * together with the typeId field under id.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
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
  public void configure(RequestContext context) {
    setUrl("memo/type_add");
  }

  @Override
  public void addParams() {
    // Both values are read when addParams runs, so setTitle must come first.
    params.put("title", title);
    params.put("id", typeId);
  }
}
