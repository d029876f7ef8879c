package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 *  获取直播间
 */

public class LiveDetailRequest extends BaseRequest {

    private String roomId;

    public void setRoomId(String roomId){this.roomId=roomId;}

    public LiveDetailRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void initUrl(b_2 urlParam) {
        setUrl("live/detail");
    }

    @Override
    public void addParams() {
        // roomId is null unless setRoomId was called before the parameters are built.
        params.a("room_id",roomId);
    }
}
