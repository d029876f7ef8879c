/*
 * Request for the chat room list at the "chatroom/list" path; addParams adds nothing of its own
 * and sends only the paging parameters PagedRequest.addParams supplies.
 */
package com.ralveza.caiwoapp.huiyishi.chatroom;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RoomListPage extends PagedRequest {
    public RoomListPage(ResponseListener responseListener, String stamp) {
        super(responseListener, stamp);
    }
    @Override
    public void configure(RequestContext bean) {
        setUrl("chatroom/list");
    }

    @Override
    public void addParams() {
        super.addParams();
    }
}
