package com.ralveza.caiwoapp.app.bean;

/**
 * A push notification's params: param1 (type), param2 (title), param3 (link), type_id and unid.
 */
public class PushBean {
    private String param1;
    private String param2;
    private String param3;
    private String type_id;
    private String unid;

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUnid() {
        return unid;
    }
}
