/*
 * Wraps a response whose data array Gson reads into entries holding address, communityID,
 * districtName, residentialareaName and similarWord, all Strings. The accessors only read and
 * write them.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class SelectXiaoQuBean extends BaseBean {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson and callers create entries without an outer instance.
     */
    public static class DataBean {
        private String address;
        /**
         * These keys are camelCase, so the JSON must use exactly these spellings, including the
         * capital ID in communityID. Any other casing leaves the field null.
         */
        private String communityID;
        private String districtName;
        private String residentialareaName;
        private String similarWord;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getResidentialareaName() {
            return residentialareaName;
        }

        public void setResidentialareaName(String residentialareaName) {
            this.residentialareaName = residentialareaName;
        }

        public String getSimilarWord() {
            return similarWord;
        }

        public void setSimilarWord(String similarWord) {
            this.similarWord = similarWord;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getCommunityID() {
            return communityID;
        }

        public void setCommunityID(String communityID) {
            this.communityID = communityID;
        }
    }
}
