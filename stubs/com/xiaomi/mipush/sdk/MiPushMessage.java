// Stand-in for Xiaomi MiPush: a pushed message (never delivered here).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;

    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }

    @Override
    public String toString() { return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}"; }
}
