/*
 * Does not extend BaseBean, so it has no code or msg. It holds only a params object with the share
 * title, description, link and share_type, all read-only strings; a key the page leaves out stays
 * null.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * A web page's share request passed through the JS bridge.
 */
public class BannerShareBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String share_title;
        private String share_description;
        private String share_url;
        private String share_type;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_description() {
            return share_description;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_type() {
            return share_type;
        }
    }
}
