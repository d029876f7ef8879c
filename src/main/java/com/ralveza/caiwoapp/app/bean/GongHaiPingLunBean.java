/*
 * Wraps a single GongHaiPingLunDataBean, which getData returns as stored and which is null until
 * setData is called.
 */
package com.ralveza.caiwoapp.app.bean;

public class GongHaiPingLunBean extends BaseBean {
    private GongHaiPingLunDataBean data;

    public static class GongHaiPingLunDataBean {
        /**
         * unid is an int that reads 0 when unset, while user_id is a String that reads null.
         */
        private int unid;
        private String user_id;

        public int getUnid() {
            return this.unid;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public void setUnid(int unid) {
            this.unid = unid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    public void setData(GongHaiPingLunDataBean data) {
        this.data = data;
    }

    public GongHaiPingLunDataBean getData() {
        return this.data;
    }
}
