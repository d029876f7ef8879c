/*
 * Wraps a small payload under BaseBean: a ShiMingRenZhengDataBean holding an int sex and two name
 * strings, read and written only through plain accessors.
 */
package com.ralveza.caiwoapp.app.bean;

public class ShiMingRenZhengBean extends BaseBean {


    private ShiMingRenZhengDataBean data;

    public void setData(ShiMingRenZhengDataBean data) {
        this.data = data;
    }

    public ShiMingRenZhengDataBean getData() {
        return data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ShiMingRenZhengBean instance. sex
     * defaults to 0 when never set.
     */
    public class ShiMingRenZhengDataBean {
        private int sex;
        private String username;
        private String true_name;

        public int getSex() {
            return sex;
        }

        public String getUsername() {
            return username;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }
    }
}
