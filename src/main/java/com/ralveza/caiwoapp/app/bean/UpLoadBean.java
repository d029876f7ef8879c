/*
 * Response bean extending BaseBean that keeps an sms string at the top level, beside a data object
 * that carries a single img_url string.
 */
package com.ralveza.caiwoapp.app.bean;

public class UpLoadBean extends BaseBean {


    private UpLoadData data;


    private String sms;

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSms() {
        return sms;
    }

    public void setData(UpLoadData data) {
        this.data = data;
    }

    public UpLoadData getData() {
        return data;
    }

    /**
     * Non-static inner class, so instances need an enclosing UpLoadBean to be created.
     */
    public class UpLoadData {
        private String img_url;

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
