// Stand-in for the Tencent IM SDK's TIMMessage (com.tencent.imsdk): a message of one or more parts. Sending
// stamps the sender, the time and the conversation; one message object then sits in both sides' conversations.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private long timestamp;
    private TIMConversation senderSide;
    private TIMConversation receiverSide;

    /** Returns 0 when the part is added, 1 when there is no part to add. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** True when the logged-in user sent this message. */
    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    /** The conversation that holds this message on the logged-in user's side. */
    public TIMConversation getConversation() {
        if (receiverSide != null && receiverSide.getOwner().equals(TIMManager.getInstance().getLoginUser())) {
            return receiverSide;
        }
        return senderSide;
    }

    /** Removes the message from the logged-in user's side; the other side keeps its copy. */
    public boolean remove() {
        TIMConversation conversation = getConversation();
        return conversation != null && conversation.removeMessage(this);
    }

    void stamp(String sender, long timestamp, TIMConversation senderSide, TIMConversation receiverSide) {
        this.sender = sender;
        this.timestamp = timestamp;
        this.senderSide = senderSide;
        this.receiverSide = receiverSide;
    }
}
