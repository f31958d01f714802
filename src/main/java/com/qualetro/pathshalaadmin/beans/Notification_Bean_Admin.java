/*
 * Holds one notification as plain fields, each with a getter and setter, and has only the default
 * constructor. Every field therefore starts null, or 0 for read_unread.
 */
package com.qualetro.pathshalaadmin.beans;

public class Notification_Bean_Admin {
	String title;
	String content;
	String sendDt;
	String Sent_By;
	String user_id;
	String Id;
	/**
	 * read_unread is an int here, unlike the String fields of the same name in the other
	 * notification beans, so values passed between them must be converted.
	 */
	int read_unread;
	String msgId;
	String msgType;
	
	public String getContent() {
		return content;
	}
	public String getId() {
		return Id;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getMsgType() {
		return msgType;
	}
	public int getRead_unread() {
		return read_unread;
	}
	public String getSendDt() {
		return sendDt;
	}
	public String getSent_By() {
		return Sent_By;
	}
	public String getTitle() {
		return title;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setId(String id) {
		Id = id;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setRead_unread(int read_unread) {
		this.read_unread = read_unread;
	}
	public void setSendDt(String sendDt) {
		this.sendDt = sendDt;
	}
	public void setSent_By(String sent_By) {
		Sent_By = sent_By;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
