// Stand-in for the JPush client SDK: a message type its receiver callbacks take (never delivered here).
package cn.jpush.android.api;

public class JPushMessage {
}
