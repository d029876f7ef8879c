/*
 * Fetches one room from "live/detail" by the id passed to setRoomId. That id is the only parameter
 * this class adds.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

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
    public void configure(RequestContext urlParam) {
        setUrl("live/detail");
    }

    @Override
    public void addParams() {
        // Sent under "room_id" exactly as stored, with no check here.
        params.put("room_id",roomId);
    }
}
