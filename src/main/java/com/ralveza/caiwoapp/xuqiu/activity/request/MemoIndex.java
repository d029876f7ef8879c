/*
 * Calls memo/index with no parameters of its own. configure only sets the path and addParams is
 * left empty, so this class adds nothing to params.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemoIndex extends BaseRequest {
  public MemoIndex(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("memo/index");
  }

  @Override
  public void addParams() {
  }
}
