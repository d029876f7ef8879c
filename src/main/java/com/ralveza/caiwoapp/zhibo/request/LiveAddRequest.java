/*
 * Carries the form fields for creating a live room to the path "live/add". Callers fill the fields
 * through setters before sending. addParams copies each field into the params map inherited from
 * BaseRequest, under the server's key names, which differ from several field names.
 */
package com.ralveza.caiwoapp.zhibo.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 *  创建直播
 */

public class LiveAddRequest extends BaseRequest {

    /**
     * Sent under the key "backimg".
     */
    private String coverImage;  //背景图片

    private String title;    // 房间标题

    private String notice;    // 房间公告

    private String cityName;    // 城市

    /**
     * Sent under the key "pwd".
     */
    private String password;    // 房间密码

    private String startTime;

    private String chatroomType;

    /**
     * Kept as a string, not a boolean, and sent under "is_support_replay".
     */
    private String supportReplay;

    public void setCoverImage(String backImg){this.coverImage=backImg;}

    public void setTitle(String title){
        this.title=title;
    }

    public void setNotice(String notice){this.notice=notice;}

    public void setCityName(String cityName){this.cityName=cityName;}

    public void setPassword(String pwd){this.password=pwd;}

    public void setStartTime(String startTime){this.startTime=startTime;}

    public void setChatroomType(String chatroomType){this.chatroomType=chatroomType;}

    public void setSupportReplay(String supportReplay){this.supportReplay=supportReplay;}


    public LiveAddRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext urlParam) {
        // Only the relative path is given here; the urlParam argument is not used.
        setUrl("live/add");
    }

    @Override
    public void addParams() {
        params.put("backimg", coverImage);
        params.put("title", title);
        params.put("notice",notice);
        params.put("city_name", cityName);
        params.put("pwd", password);
        params.put("start_time",startTime);
        params.put("chatroom_type", chatroomType);
        params.put("is_support_replay", supportReplay);
        // start_type has no setter and is sent as the literal string "2" on every create request.
        params.put("start_type","2");
    }
}
