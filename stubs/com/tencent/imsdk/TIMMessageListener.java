// Stand-in for the Tencent IM SDK's TIMMessageListener (com.tencent.imsdk): told on the main thread when
// messages enter one of the logged-in user's conversations.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
