/*
 * Carries a response whose data is a plain list of strings, plus a separate list data2 of string
 * and selection pairs. Each list has its own getter and setter, and nothing here builds one list
 * from the other.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class JuDanListBean extends BaseBean {

    private List<String> data;
    private List<JuDanListBeanData> data2;

    public List<JuDanListBeanData> getData2() {
        return data2;
    }

    public void setData2(List<JuDanListBeanData> data2) {
        this.data2 = data2;
    }

    public List<String> getData()
    {
        return data;
    }

    public void setData(List<String> data)
    {
        this.data = data;
    }


    public static class JuDanListBeanData{

        private String string;
        /**
         * isselect is a String, not a boolean, so selection state is compared as text.
         */
        private String isselect;

        public String getString() {
            return string;
        }

        public String getIsselect() {
            return isselect;
        }

        public void setString(String string) {
            this.string = string;
        }

        public void setIsselect(String isselect) {
            this.isselect = isselect;
        }


    }

}
