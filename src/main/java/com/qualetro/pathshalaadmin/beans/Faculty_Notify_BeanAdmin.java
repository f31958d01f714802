/*
 * Holds one faculty notification record as plain strings, with a getter and setter per field and
 * three constructors that fill different subsets of the fields. Nothing is validated or converted,
 * so each value reads back exactly as stored, and any field left unset stays null. The
 * eight-argument constructor fills the message fields: title, content, time, id, read state, user,
 * type and add/remove. The two-argument one fills only notify_id and useridr, so each constructor
 * leaves the other group empty.
 */
package com.qualetro.pathshalaadmin.beans;

public class Faculty_Notify_BeanAdmin {
	
	/**
	 * Static, so it belongs to the class rather than to any record; no code in this class reads
	 * it.
	 */
	@SuppressWarnings("unused")
	private static transient String TAG = Faculty_Notify_BeanAdmin.class.getSimpleName();
	
	/**
	 * Fields have package access, so other classes in the beans package can read or write them
	 * directly, without going through the setters.
	 */
	String notify_id;
	String useridr;
	/**
	 * Title, Content and Time start with a capital letter, so their setters assign them without
	 * this: each parameter name differs only in case.
	 */
	String Title;
	String Content;
	String Time;
	String id;
	String read_unread;
	String userid;
	String type;
	String addremove;
	String images;
	String msgType;
	String class_id;
	String div_id;
	String subject_id;
	String school_approve_status;
	String subject_title;
	String school_id;

	public String getAddremove() {
		return addremove;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getContent() {
		return Content;
	}

	public String getDiv_id() {
		return div_id;
	}

	public String getId() {
		return id;
	}

	public String getImages() {
		return images;
	}
	public String getMsgType() {
		return msgType;
	}

	public String getNotify_id() {
		return notify_id;
	}

	public String getRead_unread() {
		return read_unread;
	}

	public String getSchool_approve_status() {
		return school_approve_status;
	}

	public String getSchool_id() {
		return school_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public String getSubject_title() {
		return subject_title;
	}

	public String getTime() {
		return Time;
	}

	public String getTitle() {
		return Title;
	}

	public String getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}

	public String getUseridr() {
		return useridr;
	}

	public void setAddremove(String addremove) {
		this.addremove = addremove;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDiv_id(String div_id) {
		this.div_id = div_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setNotify_id(String notify_id) {
		this.notify_id = notify_id;
	}

	public void setRead_unread(String read_unread) {
		this.read_unread = read_unread;
	}

	public void setSchool_approve_status(String school_approve_status) {
		this.school_approve_status = school_approve_status;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public void setSubject_title(String subject_title) {
		this.subject_title = subject_title;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUseridr(String useridr) {
		this.useridr = useridr;
	}

	/**
	 * Leaves every field null; callers then fill the record through the setters.
	 */
	public Faculty_Notify_BeanAdmin() {

		
	}

	/**
	 * Fills eight of the eighteen fields. notify_id, useridr, images, msgType, the class, division
	 * and subject ids, the subject title, the approval status and the school id all stay null.
	 */
	public Faculty_Notify_BeanAdmin(String title, String content,
			String time, String id, String read_unread,
			String userid, String type,String addremove) {
		Title=title;
		Content=content;
		Time=time;
		this.id=id;
		this.read_unread=read_unread;
		this.userid=userid;
		this.type=type;
		this.addremove=addremove;
	}
	/**
	 * Sets just notify_id and useridr; the other sixteen fields stay null.
	 */
	public Faculty_Notify_BeanAdmin(String notify_id, String useridr) {
		this.notify_id=notify_id;
		this.useridr=useridr;
	}
}
