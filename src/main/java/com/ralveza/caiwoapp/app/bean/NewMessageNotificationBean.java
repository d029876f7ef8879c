package com.ralveza.caiwoapp.app.bean;

/**
 * Notification settings response; the sample above lists only four of the nine flags.
 */
public class NewMessageNotificationBean extends BaseBean {

    /**
     * data : {"message_remind":1,"voice":1,"vibration":0,"message_content_details":1}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * message_remind : 1
         * voice : 1
         * vibration : 0
         * message_content_details : 1
         */

        private int message_remind; //新消息提醒 0关闭 1开启
        /**
         * Every flag uses 0 for off and 1 for on; no other values are checked here.
         */
        private int voice; //声音 0关闭 1开启
        private int vibration; //震动 0关闭 1开启
        private int message_content_details; //消息详情 0关闭 1开启
        /**
         * order_message, system_informs, reminders, product_remind and school_remind are missing
         * from the sample above. If left unset they read as 0, which means off.
         */
        private int order_message; //订单消息 0关闭 1开启
        private int system_informs; //系统通知 0关闭 1开启
        private int reminders; //提醒 0关闭 1开启
        private int product_remind; //产品 0关闭 1开启
        private int school_remind; //学堂 0关闭 1开启

        public int getSystem_informs() {
            return system_informs;
        }

        public void setSystem_informs(int system_informs) {
            this.system_informs = system_informs;
        }

        public int getOrder_message() {
            return order_message;
        }

        public void setOrder_message(int order_message) {
            this.order_message = order_message;
        }

        public int getReminders() {
            return reminders;
        }

        public void setReminders(int reminders) {
            this.reminders = reminders;
        }

        public int getMessage_remind() {
            return message_remind;
        }

        public void setMessage_remind(int message_remind) {
            this.message_remind = message_remind;
        }

        public int getVoice() {
            return voice;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        public int getVibration() {
            return vibration;
        }

        public void setVibration(int vibration) {
            this.vibration = vibration;
        }

        public int getMessage_content_details() {
            return message_content_details;
        }

        public void setMessage_content_details(int message_content_details) {
            this.message_content_details = message_content_details;
        }

        public int getProduct_remind() {
            return product_remind;
        }

        public int getSchool_remind() {
            return school_remind;
        }
    }
}
