/*
 * Plain holder for one chat list entry that does not extend BaseBean: nine fields with getters and
 * setters that store values unchanged and compute nothing.
 */
package com.ralveza.caiwoapp.app.bean;

public class ChatListBean {
    private String id;
    private String mNickName;
    private String mFaceUrl;
    private String laetMsg;
    private String group_type;
    /**
     * Because the field name itself starts with get, its accessors are getGetLastMessageTime and
     * setGetLastMessageTime; renaming the field means renaming both to keep them paired.
     */
    private long getLastMessageTime;
    /**
     * unread and orderId are primitives that default to 0, so an entry with no order set reports
     * orderId 0.
     */
    private long unread;
    private String notify;
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setGetLastMessageTime(long getLastMessageTime) {
        this.getLastMessageTime = getLastMessageTime;
    }

    public long getGetLastMessageTime() {
        return getLastMessageTime;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setLaetMsg(String laetMsg) {
        this.laetMsg = laetMsg;
    }

    public String getLaetMsg() {
        return laetMsg;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The lowercase m after set and get, as in setmNickName and getmFaceUrl, follows the field
     * names directly.
     */
    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setmFaceUrl(String mFaceUrl) {
        this.mFaceUrl = mFaceUrl;
    }

    public String getId() {
        return id;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getmFaceUrl() {
        return mFaceUrl;
    }
}
