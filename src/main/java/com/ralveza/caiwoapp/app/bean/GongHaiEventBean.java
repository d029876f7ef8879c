/*
 * Four strings set one by one. Unset ones stay null, so receivers read type first and treat the
 * others as optional.
 */
package com.ralveza.caiwoapp.app.bean;

/** Tells the community feed screens what changed: a post, a comment, a like reward. */
public class GongHaiEventBean {
    private String type;
    /**
     * A string, not a boolean, so receivers compare its text.
     */
    private String isFirst;
    private String comment;
    /**
     * An amount held as text; parse it before any arithmetic.
     */
    private String money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
