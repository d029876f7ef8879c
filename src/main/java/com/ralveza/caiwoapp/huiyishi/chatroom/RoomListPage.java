package com.ralveza.caiwoapp.huiyishi.chatroom;

import b.b.a.b.b_2;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Chatroom list request; it sends only the parameters added by PagedRequest.
 */
public class RoomListPage extends PagedRequest {
    public RoomListPage(ResponseListener responseListener, String stamp) {
        super(responseListener, stamp);
    }
    @Override
    public void initPath(b_2 bean) {
        setPath("chatroom/list");
    }

    @Override
    public void addParams() {
        super.addParams();
    }
}
