/*
 * Wraps a response whose data array Gson reads into SelectWuTongData entries, each holding
 * user_id, username, avatar and an isSelect string. The accessors only read and write these
 * fields.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class SelectWuTongBean extends BaseBean {

    private List<SelectWuTongData> data;

    public void setData(List<SelectWuTongData> data) {
        this.data = data;
    }

    public List<SelectWuTongData> getData() {
        return data;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing SelectWuTongBean, as in
     * bean.new SelectWuTongData().
     */
    public class SelectWuTongData {

        private int user_id;
        private String username;
        private String avatar;
        /**
         * isSelect is a String, so selection is recorded as text. It stays null unless the JSON or
         * a setter supplies it.
         */
        private String isSelect;

        public int getUser_id() {
            return user_id;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
