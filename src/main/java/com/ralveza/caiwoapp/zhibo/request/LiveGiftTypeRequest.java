package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 *  打赏分类列表
 */

public class LiveGiftTypeRequest extends BaseRequest{

    public LiveGiftTypeRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void initUrl(b_2 urlParam) {
        setUrl("live/live_gift_type");
    }

    /**
     * This request adds no parameters of its own; only its path sets it apart.
     */
    @Override
    public void addParams() {

    }
}
