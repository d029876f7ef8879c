/*
 * Holds one conversation's metadata: chat id, timestamp, numeric status, read flag, priority,
 * subject, extra text and the list of message ids. Apart from copyFrom and the id list, the
 * members are plain setters and getters over these fields.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ChatMessage extends Contact {
	
	protected long timestamp;
	protected int status = 0;
	protected boolean read = false;
	protected int priority = -1;
	protected String subject;
	protected ArrayList<String> ids;
	protected String extra;
	
	private void initFields(){
		this.timestamp = 0L;
		this.ids = new ArrayList<String>();
		this.subject = "";
		this.extra = "";
	}
	
	public String getChatId(){
		return name;
	}
	
	protected ChatMessage() {
		initFields();
	}
	
	/**
	 * Sets username and a jid derived from it by ContactManager.toJid. The chat id returned by
	 * getChatId is the separate name field, which only setChatId or copyFrom sets here.
	 */
	public ChatMessage(String chatId) {
		this.username = chatId;
		jid = ContactManager.toJid(chatId);
		initFields();
	}
	
	public void setStatus(int newStatus) {
		status = newStatus;
	}
	
	public void setTimestamp(long time) {
		timestamp = time;
	}
	
	/**
	 * 复制fromSession到自身，时间戳更新为当前时间
	 * 
	 * @param fromSession 被复制的会话
	 */
	protected void copyFrom(ChatMessage fromSession) {
		jid = fromSession.jid;
		subject = fromSession.subject;
		// The timestamp is not copied: the copy is stamped with the current time.
		timestamp = System.currentTimeMillis();
		// Cleared first so the result holds exactly the source's ids, not the old ones plus them.
		ids.clear();
		ids.addAll(fromSession.getIds());
		name = fromSession.name;
		extra = fromSession.extra;
		username = fromSession.username;
		status = fromSession.status;
		priority = fromSession.priority;
		read = fromSession.read;
	}
	
	public synchronized void addId(String msgID) {
		ids.add(msgID);
	}
	
	public void setRead(boolean flag) {
		read = flag;
	}
	
	public String getUsername(){
		return username;
	}
	
	public void setPriority(int pri) {
		priority = pri;
	}
	
	public void setChatId(String CID){
		name = CID;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	/**
	 * Returns a read-only view, so callers can add ids only through the synchronized addId.
	 */
	public synchronized List<String> getIds() {
		return Collections.unmodifiableList(ids);
	}
	
	public int getStatus(){
		return status;
	}
	
	public boolean isRead() {
		return read;
	}
	
	public long getTimestamp(){
		return timestamp;
	}
	
	public int getPriority(){
		return priority;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
}
