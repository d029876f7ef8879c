/*
 * Request for one chat room's details: configure sets the "chatroom/detail" path and addParams
 * puts the room id under "roomid", so setRoomId has to be called before the base request builds
 * its parameters.
 */
package com.ralveza.caiwoapp.huiyishi.chatroom;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RoomDetailPage extends BaseRequest {
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public RoomDetailPage(ResponseListener responseListener, String stamp) {
        super(responseListener, stamp);
    }
    @Override
    public void configure(RequestContext bean) {
        setUrl("chatroom/detail");
    }

    @Override
    public void addParams() {
        params.put("roomid", roomId);
    }
}
