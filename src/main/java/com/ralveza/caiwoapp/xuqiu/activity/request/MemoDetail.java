/*
 * Fetches one memo from memo/detail. setMemoId stores the id, configure selects the path, and
 * addParams sends the id under the key id when it runs, so the id must be set beforehand.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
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
  public void configure(RequestContext context) {
    setUrl("memo/detail");
  }

  @Override
  public void addParams() {
    params.put("id", memoId);
  }
}
