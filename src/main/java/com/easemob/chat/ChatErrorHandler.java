/*
 * Marks messages as failed when the listener is given an error code for their id. It maps the code
 * to an SDK status, sets the stored message to FAIL and fires a state event unless PendingMessages
 * handles the failure. The shared instance also restarts or stops PendingMessages.
 */
package com.easemob.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.easemob.ChatEvent;
import com.easemob.util.Logger;

/**
 * 消息发送失败的异常处理类 
 *
 */
class ChatErrorHandler {
	
    private static final String TAG = "u";
	private static final ChatErrorHandler INSTANCE = new ChatErrorHandler();
	ExecutorService executor = Executors.newCachedThreadPool();
	
	public static ChatErrorHandler getInstance() {
		return INSTANCE;
	}
	
	//错误包监听器
	org.a.a.l connectionListener = new org.a.a.l() {
		@Override
		public void a(org.a.a.d.f_2 packet) {
			String id = packet.i();
			Logger.debug(TAG, "received error, id="+id);
			int error = packet.l().a();
			int status;
			// Code 406 maps to -2000 and 408 to -2001; any other code is ignored. Only the 408
			// path first checks that the message exists.
			if (error == 406) {//消息发送失败
				status = -2000;
			} else {
				if (error != 408) {
					return;
				}
				//消息发送超时
				if (ChatManager.getInstance().getMessage(id) == null) {
					Logger.error(TAG, "the message : " + id + " is not found in sdk!");
					return;
				}
				status = -2001;
			}
			markFailed(id, status);
		}
		
		private void markFailed(String id, int status) {
			Message message = ChatManager.getInstance().getMessage(id);
			if (message != null) {
				// Read before the status is overwritten so the event can carry the old-to-new
				// transition.
				Message.Status preState = message.status;
				
				message.setErrorCode(status);
				message.status = Message.Status.FAIL;
				ChatManager.getInstance().updateMessage(message);
				
				// The state event fires only when PendingMessages.handleFailure returns false for
				// this id.
				if(!PendingMessages.handleFailure(id)) {
					ChatEvent event = new ChatEvent();
					event.type = ChatEvent.EventType.MessageState;
					event.data = message;
					event.setNewStatus(Message.Status.FAIL);
					event.setOldStatus(preState);
					ChatManager.getInstance().notifyEvent(event);
				}
			}
		}
	};
	
	void reset() {
		PendingMessages.clear();
		PendingMessages.start();
	}

	public void close() {
		PendingMessages.stop();
	}	
}
