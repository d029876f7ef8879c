/*
 * Requests the gift category list from "live/live_gift_type"; it takes no input.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  打赏分类列表
 */

public class LiveGiftTypeRequest extends BaseRequest{

    public LiveGiftTypeRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/live_gift_type");
    }

    /**
     * Adds nothing, so this class sends no parameters of its own.
     */
    @Override
    public void addParams() {

    }
}
