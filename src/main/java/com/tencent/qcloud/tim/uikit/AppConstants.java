package com.tencent.qcloud.tim.uikit;

/**
 * The app's constants and the few values its screens share.
 */
public class AppConstants {
    /** The app server's address, unless the system property app.server names another. */
    public static final String SERVER = "http://www.app.example/";

    /** RSA public key (X.509, Base64) of the app server, for passwords and ID numbers. */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLISuE9oE+1P8mJhhv/nwDBrITjs0AI7FBvlmzmiHpLrTH2u7GIKgNY10+7K2SCpNQFxBUpTAXofIrNV0/1bkRGVmNNoo6lfsC5OduvIMCqecqmG+0iJeBSQww0Ss+8uplAS0yh1qjDW2nqxvs/+VMen6ISGgoAznLgDA+EpY6JQIDAQAB";

    /** Put before the time in the login signature. */
    public static String salt = "caiwo";

    /** The contract page; callers add "?contract_sn=". */
    public static String loadUrl = SERVER + "m/contract/show";

    public static String is_vip = "no";
    public static String message = "no";
    public static String refreshGrade = "";
    public static String mImageCaptureUri = "";

    public static String getServer() {
        String server = System.getProperty("app.server", SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /** The address every request path is put after. */
    public static String getApiUrl() {
        return getServer() + "apiapp/v215/";
    }

    /** Where the screens post their images with OkHttp. */
    public static String getUploadUrl() {
        return getApiUrl() + "uploads/ups";
    }
}
