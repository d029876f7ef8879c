/*
 * Adds one text count to BaseBean. It must be parsed before any numeric use.
 */
package com.ralveza.caiwoapp.app.bean;

public class HuiYuanShuBean extends BaseBean {

    private String member_count;

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }
}
