/*
 * Lazily created singleton that looks up group conversations in the chat room cache and the group
 * chat cache, and clears both together.
 */
package com.easemob.chat;

/**
 * 管理ChatRoom和GroupChat的缓存
 */
final class ConversationManager {

	private static ConversationManager instance = null;
	private ConversationCallback sessionListener = null;
	private ChatRoomCache chatRoomCache = null;
	private GroupChatCache groupChatCache = null;
	
	private ConversationManager() {
		chatRoomCache = new ChatRoomCache();
		groupChatCache = GroupChatCache.getInstance();
	}
	
	public synchronized static ConversationManager getInstance() {
		if (instance == null) {
			instance = new ConversationManager();
		}
		return instance;
	}
	
	/**
	 * The chat room cache is searched first; the group chat cache only when that returns null.
	 */
	ChatMessage findConversation(String groupId) {
		ChatMessage session = chatRoomCache.find(groupId);
		if (session == null) {
			session = groupChatCache.find(groupId);
		}
		return session;		
	}
	
	/**
	 * 根据groupid或者chatroomid获取conversation
	 * @throws org.a.a.x
	 */
	org.a.b.b.f_2 getConversation(String groupId, Message.ChatType sessionType) throws org.a.a.x {
		if (sessionType == Message.ChatType.ChatRoom) {
			return chatRoomCache.getConversation(groupId);
		} else if (sessionType == Message.ChatType.GroupChat) {
			return groupChatCache.getConversation(groupId);
		}
		
		// Any chat type other than ChatRoom or GroupChat yields null.
		return null;
	}
	
	public void clear() {
		// The static call with the connection and listener runs only when both exist; any
		// exception is dropped so both caches are still cleared.
		if (null != sessionListener && ConnectionManager.getInstance().getConnection() != null) {
			try {
				org.a.b.b.f_2.a(ConnectionManager.getInstance().getConnection(), sessionListener);
			} catch (Exception e) {
			}
		}
		chatRoomCache.clear();
		groupChatCache.clear();
	}
	
	private class ConversationCallback implements org.a.b.b.d_2 {
	}
}
