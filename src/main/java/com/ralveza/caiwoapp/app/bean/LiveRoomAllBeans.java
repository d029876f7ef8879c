/*
 * Groups live-room records under string keys: data is a list of entries, each pairing a key with a
 * list of ZhiboBean records from LiveRoomAllBean, so both response shapes share one record type.
 * Unlike LiveRoomAllBean, it does not extend BaseBean.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class LiveRoomAllBeans {

    private List<LiveRoomAllBeansnew> data;

    public List<LiveRoomAllBeansnew> getData() {
        return data;
    }

    public void setData(List<LiveRoomAllBeansnew> data) {
        this.data = data;
    }

    public static class LiveRoomAllBeansnew {
        private String key;
        private List<LiveRoomAllBean.DataBean.ZhiboBean> zhibo;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<LiveRoomAllBean.DataBean.ZhiboBean> getZhibo() {
            return zhibo;
        }

        public void setZhibo(List<LiveRoomAllBean.DataBean.ZhiboBean> zhibo) {
            this.zhibo = zhibo;
        }
    }
}
