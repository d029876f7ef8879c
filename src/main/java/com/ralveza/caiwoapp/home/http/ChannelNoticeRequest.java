package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Paged request for "notice/channel". Paging parameters, if any, come from PagedRequest.
 */
public class ChannelNoticeRequest extends PagedRequest {
    /***
     * 渠道通知列表
     */
    public ChannelNoticeRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("notice/channel");
    }

    @Override
    public void addParams() {
        // Keep this call; this class adds no parameters of its own.
        super.addParams();
    }
}
