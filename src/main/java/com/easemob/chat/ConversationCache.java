/*
 * Caches one conversation object per group id, creating it on first request with the current
 * connection.
 */
package com.easemob.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存会话，已经创建的会话可以从这个信息得到，提高客户端的速度。
 */
class ConversationCache {

	private Map<String, org.a.b.b.f_2> conversations = new ConcurrentHashMap<String, org.a.b.b.f_2>();
	org.a.a.w connection = null;
	
	synchronized org.a.b.b.f_2 getOrCreate(String groupId) throws org.a.a.x {
		// Bare ids get ChatConfig.roomDomainSuffix appended, so "123" and "123" plus the suffix
		// share one entry; put and remove use the key as given.
		if (!groupId.contains("@")) {
			groupId += ChatConfig.roomDomainSuffix;
		}
		
		org.a.b.b.f_2 conversation = conversations.get(groupId);
		if (conversation == null) {
			conversation = new org.a.b.b.f_2(connection, groupId);
			put(groupId, conversation);
		}
		return conversation;
	}
	
	public void clear() {
		conversations.clear();
	}
	
	void put(String groupId, org.a.b.b.f_2 conversation) {
		conversations.put(groupId, conversation);
	}
	
	void remove(String groupId) {
		conversations.remove(groupId);
	}

}
