/*
 * Requests removal of a memo type at memo/type_del, sending the type under type and the deleteFlag
 * string under del.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoTypeDelete extends BaseRequest {
  private String memoType;
  private String deleteFlag;

  public void setMemoType(String memoType) {
    this.memoType = memoType;
  }

  public void setDeleteFlag(String deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  public MemoTypeDelete(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("memo/type_del");
  }

  @Override
  public void addParams() {
    params.put("type", memoType);
    // deleteFlag is passed through as given; this class assigns no meaning to its values and
    // checks none of them.
    params.put("del", deleteFlag);
  }
}
