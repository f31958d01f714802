/*
 * Holds one news or notice item exchanged with the server: plain and HTML text, subject and
 * division with their ids, school, year and user ids, attachment path, file names and thumbnail
 * path, message type, discipline, creation date, and active and deleted flags. Gson maps it by
 * field name, and the annotated fields carry their key in SerializedName. It has no logic beyond
 * getters and setters.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * class for notice data model for rest communication
 * 
 *
 */
public class NewsDataModel {
	/**
	 * Static, so Gson leaves it out of the data.
	 */
	private static transient  String TAG = "NewsDataModel";

	/**
	 * json fields
	 */
	int SubjectId,Div_Id,SchoolID,YearID,UserID,UserID1;
	
	String Subject,Division;
	/**
	 * Each annotation names the same key as its field, so these fields keep their JSON key even if
	 * the Java field is renamed, unlike the unannotated ones.
	 */
	@SerializedName("News_Path")
	String News_Path;
	@SerializedName("News_FileNames")
	String News_FileNames;
	@SerializedName("News_ThumbPath")
	String News_ThumbPath;
	@SerializedName("msgType")
	String msgType;

	/**
	 * News holds the plain text and NewsHTML the markup; both are stored as received and neither
	 * is derived from the other.
	 */
	String News ;
	String Path,year_name;
	/**
	 * NewsID is a long, unlike the int ids beside it, so ids past the int range still fit.
	 */
	long NewsID;
	boolean IsActive,IsDelete;
	String NewsHTML;
	@SerializedName("Discipline")
	String Discipline;
	String CreatedDate;
	/**
	 * No annotation and a lower-case name, so its key is exactly "attachedFile".
	 */
	String attachedFile;

	/**
	 * getter methods 
	 */
	public long getNewsID() {
		return NewsID;
	}	
	public String getPath() {
		return Path;
	}	
	public int getSubjectId() {
		return SubjectId;
	}
	public String getSubject() {
		return Subject;
	}
	public int getDiv_Id() {
		return Div_Id;
	}
	
	public String getDivision() {
		return Division;
	}
	public int getSchoolID() {
		return SchoolID;
	}
	public int getYearID() {
		return YearID;
	}
	public String getNews() {
		return News;
	}
	public int getUserID() {
		return UserID;
	}
	public int getUserID1() {
		return UserID1;
	}
	public String getYear_name() {
		return year_name;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public boolean isActive() {
		return IsActive;
	}
	public boolean isDelete() {
		return IsDelete;
	}
	public String getNewsHTML() {
		return NewsHTML;
	}
	public String getDiscipline() {
		return Discipline;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getNews_Path() {
		return News_Path;
	}
	public String getNews_FileNames() {
		return News_FileNames;
	}
	public String getNews_ThumbPath() {
		return News_ThumbPath;
	}
	public String getAttachedFile() {
		return attachedFile;
	}
	
	/**
	 * setter methods 
	 */
	public void setNewsID(long newsID) {
		NewsID = newsID;
	}
	public void setPath(String path) {
		Path = path;
	}
	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}
	public void setDiv_Id(int div_Id) {
		Div_Id = div_Id;
	}
	public void setDivision(String division) {
		Division = division;
	}
	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	public void setYearID(int yearID) {
		YearID = yearID;
	}
	public void setNews(String news) {
		News = news;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public void setUserID1(int userID1) {
		UserID1 = userID1;
	}
	public void setYear_name(String year_name) {
		this.year_name = year_name;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}
	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}
	public void setNewsHTML(String newsHTML) {
		NewsHTML = newsHTML;
	}
	public void setDiscipline(String discipline) {
		Discipline = discipline;
	}
	public void setMsgType(String msgType){this.msgType = msgType;}
	public void setSubject(String subject){Subject = subject;}
	public void setNews_Path(String news_Path) {
		News_Path = news_Path;
	}
	public void setNews_FileNames(String news_FileNames) {
		News_FileNames = news_FileNames;
	}
	public void setNews_ThumbPath(String news_ThumbPath) {
		News_ThumbPath = news_ThumbPath;
	}
	public void setAttachedFile(String attachedFile) {
		this.attachedFile = attachedFile;
	}
}
