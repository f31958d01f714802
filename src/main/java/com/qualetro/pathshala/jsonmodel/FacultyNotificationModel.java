/*
 * Holds one notification or news message as plain string fields, each with a getter and setter and
 * no logic of its own. Gson's @SerializedName binds the JSON key "News_Path" to the field
 * news_path. The other fields carry no annotation, so Gson matches each by its exact Java name.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

public class FacultyNotificationModel {

	private static transient String TAG = "FacultyNotificationModel";
	/**
	 * Ids, dates and the status are kept as Strings, not numbers, so any code that compares or
	 * sorts them has to parse them first.
	 */
	String ClassId;
	String Content;
    String Date_added;
    String Dept_id;
    String DivId;
    String Id;
    String ImageName;
    String LectureImageName;
    String News_FileNames;
    String News_ThumbPath;
	/**
	 * With this annotation Gson reads and writes the key "News_Path" instead of the field name
	 * "news_path", so the key survives a rename of the field.
	 */
	@SerializedName("News_Path")
	String  news_path;
    String SentToDeptId;
    String Status;
    String Title;
    String Type;
    /**
     * Separate from news_path: the two are different fields with their own accessors, and setting
     * one leaves the other unchanged.
     */
    String path;
    String UserId;
    String msgId;
    String msgType;
    public String getClassId() {
		return ClassId;
	}
	public String getContent() {
		return Content;
	}
	public String getDate_added() {
		return Date_added;
	}
	public String getDept_id() {
		return Dept_id;
	}
	public String getDivId() {
		return DivId;
	}
	public String getId() {
		return Id;
	}
	public String getImageName() {
		return ImageName;
	}
	public String getLectureImageName() {
		return LectureImageName;
	}

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNews_FileNames() {
		return News_FileNames;
	}
	public String getNews_ThumbPath() {
		return News_ThumbPath;
	}

	public String getNews_path() {
		return news_path;
	}

	public String getPath() {
		return path;
	}

	public String getSentToDeptId() {
		return SentToDeptId;
	}
	public String getStatus() {
		return Status;
	}
	public String getTitle() {
		return Title;
	}
	public String getType() {
		return Type;
	}

	public String getUserId() {
		return UserId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDate_added(String date_added) {
		Date_added = date_added;
	}

	public void setDept_id(String dept_id) {
		Dept_id = dept_id;
	}

	public void setDivId(String divId) {
		DivId = divId;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public void setLectureImageName(String lectureImageName) {
		LectureImageName = lectureImageName;
	}

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNews_FileNames(String news_FileNames) {
		News_FileNames = news_FileNames;
	}

	public void setNews_ThumbPath(String news_ThumbPath) {
		News_ThumbPath = news_ThumbPath;
	}

	public void setNews_path(String news_path) {
		this.news_path = news_path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSentToDeptId(String sentToDeptId) {
		SentToDeptId = sentToDeptId;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	 
}
