package com.ralveza.caiwoapp.home.http;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Paged request for "huodong/list".
 */
public class ActivityListRequest extends PagedRequest {
    /**
     * 活动列表
     */
    public ActivityListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void onResponse(b_2 context) {
        setUrl("huodong/list");
    }

    @Override
    public void addParams() {
        // Delegates entirely to PagedRequest, so dropping this call drops whatever it adds.
        super.addParams();
    }
}
