/*
 * Sends a memo to memo/add. The setters hold the memo id, type, time_out, star and content values,
 * and addParams copies them into params. memoId goes out as id and memoType as type, while the
 * other three keep their names.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoAdd extends BaseRequest {
  private String memoType;
  private String timeOut;
  private String star;
  private String content;
  private String memoId;

  public void setMemoType(String memoType) {
    this.memoType = memoType;
  }

  public void setTimeOut(String timeOut) {
    this.timeOut = timeOut;
  }

  public void setStar(String star) {
    this.star = star;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setMemoId(String memoId) {
    this.memoId = memoId;
  }

  public MemoAdd(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("memo/add");
  }

  @Override
  public void addParams() {
    // id is put unconditionally; if setMemoId was never called, the value passed is null.
    params.put("id", memoId);
    params.put("type", memoType);
    params.put("time_out", timeOut);
    params.put("star", star);
    params.put("content", content);
  }
}
