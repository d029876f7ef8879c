/*
 * Calls "live/open_or_close" for one room. It sends the room id and a type string that the caller
 * sets through setType.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  开启或关闭直播间
 */

public class LiveOpenOrCloseRequest extends BaseRequest{

    private String roomId;// 房间id

    private String type ;

    private String playBackUrl;


    public void setRoomId(String roomId){this.roomId=roomId;}

    /**
     * The value is passed through unchecked under the key "type".
     */
    public void setType(String type){this.type=type;}

    public LiveOpenOrCloseRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/open_or_close");
    }

    @Override
    public void addParams() {
        // room_id and type come from the setters. Every key is put on each call, even if its field
        // was never set.
        params.put("room_id",roomId);
        params.put("type",type);
        params.put("play_back_url",playBackUrl);
    }
}
