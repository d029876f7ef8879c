package com.ralveza.caiwoapp.app.bean;

/**
 * A deep link's payload: type (chatroom, live, school), room_id and id.
 */
public class MolianBean2 {
    private String id;
    private String room_id;
    private String type;

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getType() {
        return type;
    }
}
