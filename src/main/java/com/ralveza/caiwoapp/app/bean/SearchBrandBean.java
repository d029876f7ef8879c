/*
 * Nests the recognized text three levels deep: getData().getData().getItems() gives the list of
 * ItemsBean, each wrapping one itemstring. Items are addressed by position, so a caller reading
 * index 3 needs a list of at least four entries, or get throws IndexOutOfBoundsException.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of ocr/bankcard: the text items read off a bank card photo (0 the number, 3 the card type).
 */
public class SearchBrandBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Wraps a single string; a list with fewer items or a null itemstring is passed
             * through as is.
             */
            public static class ItemsBean {

                private String itemstring;

                public String getItemstring() {
                    return itemstring;
                }

                public void setItemstring(String itemstring) {
                    this.itemstring = itemstring;
                }
            }
        }
    }
}
