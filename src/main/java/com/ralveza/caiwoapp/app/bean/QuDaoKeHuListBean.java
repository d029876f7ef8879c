/*
 * Holds a flat list of entries, each pairing a channel_uid string with a username string; the list
 * and both strings are stored and handed back by reference with no copying or checks, so each
 * stays null until set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class QuDaoKeHuListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String channel_uid;
        private String username;

        public String getChannel_uid() {
            return channel_uid;
        }

        public void setChannel_uid(String channel_uid) {
            this.channel_uid = channel_uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
