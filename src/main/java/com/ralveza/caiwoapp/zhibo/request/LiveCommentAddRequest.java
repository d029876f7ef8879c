/*
 * Sends a new comment for a live room to "live/live_comment_add". The room id and the text are set
 * through setters, and addParams copies them into the inherited params map.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  添加直播评论
 */

public class LiveCommentAddRequest extends BaseRequest {

    private String liveRoomId;

    private String content;

    private String liveCommentUnid;

    /**
     * Stored in liveRoomId and sent under "room_id".
     */
    public void setRoomId(String roomId){this.liveRoomId=roomId;}

    public void setContent(String content){this.content=content;}

    public LiveCommentAddRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/live_comment_add");
    }

    @Override
    public void addParams() {
        // Each key is put whether or not its setter ran, so an unset field goes in as null.
        params.put("room_id", liveRoomId);
        params.put("content",content);
        params.put("live_comment_unid",liveCommentUnid);
    }
}
