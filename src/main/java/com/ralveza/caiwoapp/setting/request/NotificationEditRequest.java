/*
 * Saves the notification settings to member/notification_edit. Each of the nine settings has its
 * own setter that stores the string as given. addParams later copies all nine into params under
 * keys matching the field names. Settings never set are put as null rather than left out.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class NotificationEditRequest extends BaseRequest {
    //消息设置编辑请求

    private String product_remind;
    /**
     * Values are taken as strings and passed on unchecked; any on/off encoding is up to the
     * caller.
     */
    public void setProductRemind(String product_remind) {
        this.product_remind = product_remind;
    }

    private String school_remind;
    public void setSchoolRemind(String school_remind) {
        this.school_remind = school_remind;
    }

    private String system_informs;
    public void setSystemInforms(String system_informs) {
        this.system_informs = system_informs;
    }

    private String order_message;
    public void setOrderMessage(String order_message) {
        this.order_message = order_message;
    }

    private String reminders;
    public void setReminders(String reminders) {
        this.reminders = reminders;
    }

    private String message_remind;
    public void setMessageRemind(String message_remind) {
        this.message_remind = message_remind;
    }

    private String voice;
    public void setVoice(String voice) {
        this.voice = voice;
    }

    private String vibration;
    public void setVibration(String vibration) {
        this.vibration = vibration;
    }

    private String message_content_details;
    public void setMessageContentDetails(String message_content_details) {
        this.message_content_details = message_content_details;
    }


    public NotificationEditRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/notification_edit");
    }

    @Override
    public void addParams() {
        // The put order differs from the setter order. Only the key names tie each value to its
        // setting, so changing a key string here changes what is sent.
        params.put("system_informs",system_informs);
        params.put("order_message",order_message);
        params.put("reminders",reminders);

        params.put("message_remind",message_remind);
        params.put("voice",voice);
        params.put("vibration",vibration);
        params.put("message_content_details",message_content_details);
        params.put("product_remind",product_remind);
        params.put("school_remind",school_remind);
    }
}
