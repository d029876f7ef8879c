/*
 * Lists memos from memo/lists as a paged request, filtering by memo type and keywords.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoLists extends PagedRequest {
  private String memoType;
  private String keywords;

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setMemoType(String memoType) {
    this.memoType = memoType;
  }

  public MemoLists(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("memo/lists");
  }

  @Override
  public void addParams() {
    // Whatever PagedRequest.addParams adds is put before type and keywords. Removing this call
    // would lose those entries.
    super.addParams();
    params.put("type", memoType);
    params.put("keywords", keywords);
  }
}
