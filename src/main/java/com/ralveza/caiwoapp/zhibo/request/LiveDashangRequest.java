/*
 * Posts to "live/dashang" with the room and the gift, which is chosen by its uuid. Both values are
 * set through setters before addParams copies them into the params map.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  主播打赏
 */

public class LiveDashangRequest extends BaseRequest {

    private String roomId;

    private String giftUuid;

    public void setRoomId(String roomId){this.roomId=roomId;}

    public void setGiftUuid(String giftUuid){this.giftUuid=giftUuid;}

    public LiveDashangRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        setUrl("live/dashang");
    }

    @Override
    public void addParams() {
        params.put("room_id",roomId);
        // Both keys are always put, so an unset gift uuid goes in as null.
        params.put("gift_uuid",giftUuid);
    }
}
