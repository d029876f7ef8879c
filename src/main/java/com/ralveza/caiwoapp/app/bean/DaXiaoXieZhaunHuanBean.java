package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of package/capital: the amount written in Chinese capitals.
 */
public class DaXiaoXieZhaunHuanBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String capital;

        public String getCapital() {
            return capital;
        }
    }
}
