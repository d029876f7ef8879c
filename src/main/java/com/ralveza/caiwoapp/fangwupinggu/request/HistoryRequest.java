/*
 * Paged request for house_pinggu/history. EvalueListFragment drives it through the inherited
 * loadFirstPage and loadNextPage.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HistoryRequest extends PagedRequest {

    public HistoryRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/history");
    }

    @Override
    public void addParams() {
        // Adds nothing beyond what PagedRequest.addParams puts.
        super.addParams();
    }
}
