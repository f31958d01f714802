/*
 * Holds one notification as received from the server and orders notifications newest first. Gson
 * fills eight fields through @SerializedName keys and the rest by matching field names exactly, so
 * renaming an unannotated field changes the key it reads. compareTo sorts on the sendDt string in
 * reverse, so Collections.sort puts the largest sendDt first. Otherwise each field has an
 * unchecked getter and setter, and a class-wide TAG can be replaced by any caller.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class NotificationDetailsAdmin implements Comparable<NotificationDetailsAdmin> {

	@SuppressWarnings("unused")
	private static transient String TAG = NotificationDetailsAdmin.class
			.getSimpleName();
	
	/**
	 * The JSON key id lands in Notification_Id, and the key class lands in mClass, because class
	 * cannot be a Java field name.
	 */
	@SerializedName("id")
	String Notification_Id;
	@SerializedName("Discipline")
	String Discipline;
	@SerializedName("class")
	String mClass;
	@SerializedName("News_ThumbPath")
	String News_ThumbPath;
	@SerializedName("News_Path")
	String News_Path;
	@SerializedName("News_FileNames")
	String News_FileNames;
	@SerializedName("attachedFile")
	String attachedFile;
	@SerializedName("msgType")
	String msgType;
	/**
	 * From here on the fields carry no annotation, so each one reads the JSON key spelled exactly
	 * like the field, case included; CreatedBy and createdBy would be different keys.
	 */
	String addRemove;
	String title;
	String content;
	String sendDt;
	String userId;
	String date;
	String schoolId;
	String gettime;
	String CreatedBy;
	String Emp_Name;
	String division;
	/**
	 * read_unread is a String here, while Notification_Bean_Admin keeps a field of the same name
	 * as an int.
	 */
	String read_unread;
	String msgId;
	String newFileName;
	String NewsPath;
	String subjectTitle;
	String subjectId;
	String classId;
	String divId;
	String path;
	String type;
	String notify_id;
	String images;
	String readUnreadUserid;
	String table_id;
	String schoolApproveStatus;
	String lectureImageName;
	String imageName;
	public String getNotification_Id() {
		return Notification_Id;
	}
	public String getDiscipline() {
		return Discipline;
	}
	public String getmClass() {
		return mClass;
	}
	public String getNews_ThumbPath() {
		return News_ThumbPath;
	}
	public String getNews_Path() {
		return News_Path;
	}
	public String getNews_FileNames() {
		return News_FileNames;
	}
	public String getAttachedFile() {
		return attachedFile;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getAddRemove() {
		return addRemove;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getSendDt() {
		return sendDt;
	}
	public String getUserId() {
		return userId;
	}
	public String getDate() {
		return date;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getGettime() {
		return gettime;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public String getEmp_Name() {
		return Emp_Name;
	}
	public String getDivision() {
		return division;
	}
	public String getRead_unread() {
		return read_unread;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getNewFileName() {
		return newFileName;
	}
	public String getNewsPath() {
		return NewsPath;
	}
	public String getSubjectTitle() {
		return subjectTitle;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getClassId() {
		return classId;
	}
	public String getDivId() {
		return divId;
	}
	public void setNotification_Id(String notification_Id) {
		Notification_Id = notification_Id;
	}
	public void setDiscipline(String discipline) {
		Discipline = discipline;
	}
	public void setmClass(String mClass) {
		this.mClass = mClass;
	}
	public void setNews_ThumbPath(String news_ThumbPath) {
		News_ThumbPath = news_ThumbPath;
	}
	public void setNews_Path(String news_Path) {
		News_Path = news_Path;
	}
	public void setNews_FileNames(String news_FileNames) {
		News_FileNames = news_FileNames;
	}
	public void setAttachedFile(String attachedFile) {
		this.attachedFile = attachedFile;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setAddRemove(String addRemove) {
		this.addRemove = addRemove;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setSendDt(String sendDt) {
		this.sendDt = sendDt;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public void setEmp_Name(String emp_Name) {
		Emp_Name = emp_Name;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	public void setRead_unread(String read_unread) {
		this.read_unread = read_unread;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}
	public void setNewsPath(String newsPath) {
		NewsPath = newsPath;
	}
	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setDivId(String divId) {
		this.divId = divId;
	}
	public String getPath() {
		return path;
	}
	public String getType() {
		return type;
	}
	public String getNotify_id() {
		return notify_id;
	}
	public String getImages() {
		return images;
	}
	public String getReadUnreadUserid() {
		return readUnreadUserid;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setNotify_id(String notify_id) {
		this.notify_id = notify_id;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public void setReadUnreadUserid(String readUnreadUserid) {
		this.readUnreadUserid = readUnreadUserid;
	}
	public String getTable_id() {
		return table_id;
	}
	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}
	public String getSchoolApproveStatus() {
		return schoolApproveStatus;
	}
	public void setSchoolApproveStatus(String schoolApproveStatus) {
		this.schoolApproveStatus = schoolApproveStatus;
	}
	public String getLectureImageName() {
		return lectureImageName;
	}
	public String getImageName() {
		return imageName;
	}
	public void setLectureImageName(String lectureImageName) {
		this.lectureImageName = lectureImageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	/**
	 * TAG is static, so setTAG changes the value that getTAG returns for every instance.
	 */
	public static String getTAG() {
		return TAG;
	}
	public static void setTAG(String tAG) {
		TAG = tAG;
	}
	/**
	 * Compares sendDt as plain text and negates the result, so larger strings come first. For
	 * example, with sendDt "10" against "09", "10".compareTo("09") gives 1 ('1' minus '0'),
	 * negated to -1, so the "10" record sorts ahead. Text order matches time order only when every
	 * sendDt uses the same fixed-width layout. A null sendDt on either record throws
	 * NullPointerException. Two records with equal sendDt compare as 0, so a TreeSet of them keeps
	 * only one.
	 */
	@Override
	public int compareTo(NotificationDetailsAdmin another) {
		return -this.getSendDt().compareTo(another.getSendDt());
	}
}
