/*
 * Groups one room message into a type code and text, plus three nested objects: the sender, the
 * receiver and a custom payload. The type is held as a String, so code reading it must match
 * values such as "1001" with string equality, not numbers. The class only stores values, so any
 * part a message lacks reads null. The nested classes hold only strings.
 */
package com.tencent.liteav.demo.trtcvoiceroom.model;

/**
 * A room message as JSON (voice rooms and live rooms): messageType "1001" chat, "1002"-"1008" room events, with its sender, its target and, for a gift, the gift.
 */
public class CustomMessageBean {
    private String messageType;
    public String getMessageType() {
        return messageType;
    }
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
    /**
     * Plain text whose meaning depends on messageType; it may be null when the type carries no
     * text.
     */
    private String message;
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * The sender type has four fields, one more than the receiver type, because only the sender
     * carries is_vip.
     */
    private CustomerFormBean fromUser;
    public CustomerFormBean getFromUser() {
        return fromUser;
    }
    public void setFromUser(CustomerFormBean fromUser) {
        this.fromUser = fromUser;
    }
    private CustomerToBean toUser;
    public CustomerToBean getToUser() {
        return toUser;
    }
    public void setToUser(CustomerToBean toUser) {
        this.toUser = toUser;
    }
    private CustomBean custom;
    public CustomBean getCustom() {
        return custom;
    }
    public void setCustom(CustomBean custom) {
        this.custom = custom;
    }
    public static class CustomerFormBean {
        private String userId;
        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
        private String username;
        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }
        private String headImageUrl;
        public String getHeadImageUrl() {
            return headImageUrl;
        }
        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
        /**
         * is_vip is a string, not a boolean or int, so its values are compared as text.
         */
        private String is_vip;
        public String getIs_vip() {
            return is_vip;
        }
        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }
    }

    /**
     * A separate class from the sender type even though three fields match, so one cannot be
     * assigned to the other.
     */
    public static class CustomerToBean {
        private String userId;
        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
        private String username;
        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }
        private String headImageUrl;
        public String getHeadImageUrl() {
            return headImageUrl;
        }
        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
    }

    /**
     * Extra payload; all four fields are strings, and the whole object is null for a message that
     * carries none.
     */
    public static class CustomBean {
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * money is text, so an amount must be parsed before any sum or comparison.
         */
        private String money;
        public String getMoney() {
            return money;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        private String img;
        public String getImg() {
            return img;
        }
        public void setImg(String img) {
            this.img = img;
        }
        /**
         * uuid is held as text; nothing here generates or checks it.
         */
        private String uuid;
        public String getUuid() {
            return uuid;
        }
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

}
