/*
 * Fetches a page of a room's comments from "live/live_comment_list". It adds the room id on top of
 * the parameters PagedRequest puts in.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  获取评论列表
 */

public class LiveCommentListRequest extends PagedRequest {

    private String roomId;

    public void setRoomId(String roomId){this.roomId=roomId;}


    public LiveCommentListRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/live_comment_list");
    }

    @Override
    public void addParams() {
        // Adds the parent's parameters first. Without this call, only room_id would be sent.
        super.addParams();
        params.put("room_id",roomId);
    }
}
