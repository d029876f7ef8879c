// Stand-in for the vendor's MLVB live-room demo: only its chat-message alignment type is used.
package com.tencent.liteav.demo.liveroom.roomutil.widget;

public class RoomListViewAdapter {
    public static class TextChatMsg {
        public enum Alignment { LEFT, RIGHT, CENTER }
    }
}
