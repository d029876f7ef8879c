/*
 * Wraps one data object of four plain values under BaseBean. Nothing is checked or converted, so
 * each getter returns exactly what was stored.
 */
package com.ralveza.caiwoapp.app.bean;

public class CheckBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * type is an int, so it reads 0 when never set, and a caller cannot tell that from a real 0.
     * The three String fields read null instead.
     */
    public static class DataBean {
        /**
         * A single String, not a list. Splitting it into items, if needed, is left to the code
         * that reads it.
         */
        private String content_array;
        private String download;
        private int type;
        private String version;

        public String getContent_array() {
            return content_array;
        }

        public void setContent_array(String content_array) {
            this.content_array = content_array;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
