/*
 * Reads a card reply whose only payload is data.achievement, a list of badges that each hold a
 * string id, an image string and a title. Setters at every level let code build or swap the list
 * as well as parse it.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** A user's business card; its achievements are shown as badges. */
public class CardShowBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * setAchievement stores the list reference it is given, so later changes to that list show
         * through getAchievement().
         */
        private List<AchievementBean> achievement;

        public List<AchievementBean> getAchievement() {
            return achievement;
        }

        public void setAchievement(List<AchievementBean> achievement) {
            this.achievement = achievement;
        }

        public static class AchievementBean {
            private String id;
            private String img;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
