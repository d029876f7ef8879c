/*
 * Read-only list of comment entries. Each entry holds text, a time, author fields, a member flag
 * and an image list, and only getters exist.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of school/comment_list: the comments others wrote on the user's posts, each with its post.
 */
public class CommentBean extends BaseBean {

    /**
     * Null until filled. Check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * school_id links a comment to its post. Both user_name and username are kept, and nothing
     * here decides which one to show.
     */
    public static class DataBean {

        private int school_id;
        private String content;
        private String date_time;
        private String headerimg;
        private String user_name;
        private String username;
        /**
         * An int flag that reads 0 when never set, so an unset entry looks the same as an explicit
         * 0.
         */
        private int is_pay_member;
        /**
         * May be null or empty. Handle both before reading an element by index.
         */
        private List<String> imgs;

        public int getSchool_id() {
            return school_id;
        }

        public String getContent() {
            return content;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUsername() {
            return username;
        }

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
