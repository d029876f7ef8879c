package com.ralveza.caiwoapp.app.bean;

/**
 * EventBus message of the matching screens: its type names the match ("法拍匹配", "租赁匹配",
 * "房抵匹配"...) whose filter screen is to react.
 */
public class PiPeiBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
