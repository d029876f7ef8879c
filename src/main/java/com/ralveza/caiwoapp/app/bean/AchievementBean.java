/*
 * Holds the parsed achievement reply: data groups achievements under a heading with a title and
 * image, and achievement_show carries only ids. With no setters, the fields get values only from a
 * parser that writes them directly.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of member/my_achievement: achievement groups, and the achievements just reached.
 */
public class AchievementBean extends BaseBean {
    /**
     * Both lists stay null, not empty, if the parser never sets them, so callers must check before
     * iterating.
     */
    private List<DataBean> data;
    private List<AchievementShowBean> achievement_show;

    public List<DataBean> getData() {
        return data;
    }

    public List<AchievementShowBean> getAchievement_show() {
        return achievement_show;
    }

    public static class AchievementShowBean {
        private int achievement_id;

        public int getAchievement_id() {
            return achievement_id;
        }
    }

    public static class DataBean {
        private String title;
        private String img;
        private List<AchievementBean2> achievement;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public List<AchievementBean2> getAchievement() {
            return achievement;
        }

        /** is_show: 0 not reached, 1 reached. */
        public static class AchievementBean2 {
            private int id;
            /**
             * An int that is never set reads as 0, so a missing is_show counts as not reached and
             * a missing id reads as 0.
             */
            private int is_show;
            private String title;
            private String desc;
            private String img;
            private String small_img;
            private String share_img;

            public int getId() {
                return id;
            }

            public int getIs_show() {
                return is_show;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public String getSmall_img() {
                return small_img;
            }

            public String getShare_img() {
                return share_img;
            }
        }
    }
}
