/*
 * Sends a paged request for the customer notice list; CustomerNoticeFragment starts it with
 * execute and pages onward with loadNextPage.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerNoticeRequest extends PagedRequest {
    /***
     * 客户消息列表
     */
    public CustomerNoticeRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("notice/customer");
    }

    @Override
    public void addParams() {
        // Paging parameters come entirely from PagedRequest; nothing request-specific is added.
        super.addParams();
    }
}
