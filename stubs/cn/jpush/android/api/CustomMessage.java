// Stand-in for the JPush client SDK: a custom (pass-through) message (never delivered here).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
