package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for order messages: one page of order summaries, each with its message id and read flag.
 */
public class OrderMessageBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<MainBean.DataBean.OrdersBean> data;

        public List<MainBean.DataBean.OrdersBean> getData() {
            return data;
        }
    }
}
