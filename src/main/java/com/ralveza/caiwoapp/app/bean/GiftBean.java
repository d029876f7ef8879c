/*
 * A plain holder filled through its setters. Avatar and gift image are ints, group is an int,
 * sortNum is a long, and the names and type are strings.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * One gift shown flying across a live room: who sent it, which gift, its group count and the order it arrived in.
 */
public class GiftBean {
    private String userName;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    private String giftName;
    public String getGiftName() {
        return giftName;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    private String type;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * An int, unlike the string img of GiftListBean rows, and 0 when never set.
     */
    private int userAvatar;
    public int getUserAvatar() {
        return userAvatar;
    }
    public void setUserAvatar(int userAvatar) {
        this.userAvatar = userAvatar;
    }
    private int giftImage;
    public int getGiftImage() {
        return giftImage;
    }
    public void setGiftImage(int giftImage) {
        this.giftImage = giftImage;
    }
    /**
     * Starts at 0 until set, so a gift shown before setGroup is called carries a count of 0.
     */
    private int group;
    public int getGroup() {
        return group;
    }
    public void setGroup(int group) {
        this.group = group;
    }
    /**
     * A long, so values beyond int range fit. Two gifts with equal numbers have no order between
     * them from this field alone.
     */
    private long sortNum;
    public long getSortNum() {
        return sortNum;
    }
    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }
}
