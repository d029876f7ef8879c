/*
 * The reply holds is_pay_member beside data, and data holds one LevelBean and a list of TaskBean
 * rows. Values are read through getters. The sole setter, setAllow, lets a task's state change on
 * the client without a new reply.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of member/getLevel: the user's level and experience, and the tasks that earn more.
 */
public class GradeBean extends BaseBean {
    /**
     * An int at the top level, outside data, so it reads 0 rather than null when absent.
     */
    private int is_pay_member;
    private DataBean data;

    public int getIs_pay_member() {
        return is_pay_member;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent and must be checked. Inside a present level, the int fields read 0 when
         * their keys are missing.
         */
        private LevelBean level;
        private List<TaskBean> task;

        public LevelBean getLevel() {
            return level;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public static class LevelBean {
            private int level;
            private int yhq;
            private int zong;

            public int getLevel() {
                return level;
            }

            public int getYhq() {
                return yhq;
            }

            public int getZong() {
                return zong;
            }
        }

        /** allow: 0 not yet done, 1 to do, 2 reward to claim. */
        public static class TaskBean {
            private int id;
            /**
             * Changing this through setAllow changes only this object; nothing here tells the
             * server.
             */
            private int allow;
            private String title;
            private String note;
            private String img;
            /**
             * A string, unlike the int fields of LevelBean, so adding it to a total needs parsing.
             */
            private String experience;
            /**
             * Two button labels are carried; choosing which one to show is left to the caller.
             */
            private String btn_name;
            private String btn_name2;

            public int getId() {
                return id;
            }

            public int getAllow() {
                return allow;
            }

            public void setAllow(int allow) {
                this.allow = allow;
            }

            public String getTitle() {
                return title;
            }

            public String getNote() {
                return note;
            }

            public String getImg() {
                return img;
            }

            public String getExperience() {
                return experience;
            }

            public String getBtn_name() {
                return btn_name;
            }

            public String getBtn_name2() {
                return btn_name2;
            }
        }
    }
}
