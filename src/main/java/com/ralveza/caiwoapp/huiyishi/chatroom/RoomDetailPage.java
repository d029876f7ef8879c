package com.ralveza.caiwoapp.huiyishi.chatroom;

import b.b.a.b.b_2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Chatroom detail request. setRoomId must be called before addParams runs.
 */
public class RoomDetailPage extends BaseRequest {
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public RoomDetailPage(ResponseListener responseListener, String stamp) {
        super(responseListener, stamp);
    }
    @Override
    public void initPath(b_2 bean) {
        setPath("chatroom/detail");
    }

    @Override
    public void addParams() {
        currentTime.a("roomid", roomId);
    }
}
