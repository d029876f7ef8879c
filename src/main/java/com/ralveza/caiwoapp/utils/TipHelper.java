package com.ralveza.caiwoapp.utils;

import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.message.request.MessageReadRequest;

/**
 * Marks messages read on the server (message/read) as the user opens them: the first on
 * construction, each later one through markRead. The reply is not needed.
 */
public class TipHelper implements ResponseListener {
    private final MessageReadRequest readRequest = new MessageReadRequest(this, "read");

    public TipHelper(String messageId) {
        markRead(messageId, null);
    }

    public TipHelper(String messageId, String orderId) {
        markRead(messageId, orderId);
    }

    public void markRead(String messageId) {
        markRead(messageId, null);
    }

    public void markRead(String messageId, String orderId) {
        readRequest.setId(messageId);
        readRequest.setOrderId(orderId);
        readRequest.execute();
    }

    @Override
    public void onResult(String response, String requestTag) {
    }
}
