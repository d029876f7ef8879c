/*
 * Requests deletion through memo/del, sending the memo ids as one String under ids. This class
 * neither splits nor joins ids, so the caller supplies the string already in the form the endpoint
 * expects.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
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
  public void configure(RequestContext context) {
    setUrl("memo/del");
  }

  @Override
  public void addParams() {
    params.put("ids", memoIds);
  }
}
