// Part of the TUIKit stand-in (com.tencent.qcloud.tim.uikit.utils): the kit's panels tell the app's chat screen what
// the user asked for by posting the app's MessToActionBean on EventBus, as the app's edited kit did. The bean is
// the app's own class, so it is made by name: the stand-ins compile without the app.
package com.tencent.qcloud.tim.uikit.utils;

import org.greenrobot.eventbus.EventBus;

public class ChatActionEvent {
    private static final String BEAN = "com.tencent.qcloud.tim.uikit.MessToActionBean";

    /** Posts a MessToActionBean with the type and, if not null, the url. */
    public static void post(String type, String url) {
        try {
            Class<?> beanClass = Class.forName(BEAN);
            Object bean = beanClass.newInstance();
            beanClass.getMethod("setType", String.class).invoke(bean, type);
            if (url != null) {
                beanClass.getMethod("setUrl", String.class).invoke(bean, url);
            }
            EventBus.getDefault().post(bean);
        } catch (ReflectiveOperationException e) {
            ToastUtil.toastShortMessage("暂不可用");
        }
    }
}
