/*
 * Sends a paged request for the channel notice list; ChannelNoticeFragment drives it through
 * loadFirstPage and loadNextPage.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ChannelNoticeRequest extends PagedRequest {
    /***
     * 渠道通知列表
     */
    public ChannelNoticeRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("notice/channel");
    }

    @Override
    public void addParams() {
        // Only PagedRequest's own parameters go out; this class adds none.
        super.addParams();
    }
}
