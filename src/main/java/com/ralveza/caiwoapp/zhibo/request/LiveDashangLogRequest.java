/*
 * Asks "live/dashang_log" for the records of one room, sending only the room id stored through
 * setRoomId.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  获取直播打赏记录
 */

public class LiveDashangLogRequest extends BaseRequest{

    private String roomId;

    public void setRoomId(String roomId){this.roomId=roomId;}

    public LiveDashangLogRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/dashang_log");
    }

    @Override
    public void addParams() {
        // The only parameter, so setRoomId must run before sending for room_id to carry a value.
        params.put("room_id",roomId);
    }
}
