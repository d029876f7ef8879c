/*
 * Builds the "chatroom/add" call that creates a chatroom. The caller sets fields, configure fixes
 * the path, and addParams copies each field into the base class's params under a snake_case key.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 创建聊天室接口
 */

public class ChatroomAddRequest extends BaseRequest {
    /**
     * Both arguments go to BaseRequest. The second is the tag that the listener's onResult
     * receives to tell this response apart from other requests sharing that listener.
     */
    public ChatroomAddRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String title;
    private String notice;
    private String description;
    private String companyName;
    private String  chatroomType;
    private String  pwd;
    private String  startTime;
    private String  startType;
    private String  endTime;

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setChatroomType(String chatroomType) {
        this.chatroomType = chatroomType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    @Override
    public void configure(RequestContext request) {
        // Only the relative path is set here; the base class decides how it is resolved.
        setUrl("chatroom/add");
    }

    @Override
    public void addParams() {
        // All nine fields are put every time, unchanged, so formats such as start and end times
        // are whatever the caller passed. Fields are never reset, so a reused instance sends
        // earlier values unless they are set again.
        params.put("title", title);
        params.put("notice", notice);
        params.put("description", description);
        params.put("company_name", companyName);
        params.put("chatroom_type", chatroomType);
        params.put("pwd", pwd);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("start_type", startType);
    }
}
