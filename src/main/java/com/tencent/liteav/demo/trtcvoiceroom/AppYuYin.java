/*
 * Holds static, mutable voice-room state that any class can read and overwrite directly.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

public class AppYuYin {
    public static String isyuyinshi = "";//语音室身份标识
    public static String maikefeng = "";//话筒红色0 绿色1
    public static String roomId = "";//当前房间
    public static boolean isConnent = false;
    public static int screenHeight = 0;
}
