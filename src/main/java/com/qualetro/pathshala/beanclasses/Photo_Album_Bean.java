/*
 * Holds one album or event-gallery record as a mutable holder that only stores values. The two
 * multi-argument constructors fill most fields at once, the no-argument constructor leaves all of
 * them at their defaults, and getter/setter pairs read or replace single fields afterwards.
 * Identifiers, dates, flags and even the photo count are kept as Strings, while the video count
 * and the has_photo and has_video values are ints. An instance can also carry a list of further
 * Photo_Album_Bean objects next to its month_name.
 */
package com.qualetro.pathshala.beanclasses;

import java.util.ArrayList;

public class Photo_Album_Bean {

	/**
	 * These fields have package access, so classes in the same package can read or overwrite them
	 * directly without the setters. Any String not passed to a constructor or setter stays null.
	 */
	String Event_Photo_ID, Event_Id, School_Id, Event_Title, Date_Added, EventDate, Class_ID,
			   Div_ID, Year_ID, IsActive, IsDelete, Event_Name, Class, Division, Student_Id,
			   Add_remove,Classes, thumb_url, photos_count,VideoName,VideoPath,isLiveStreamingVideo;
	
	/**
	 * These ints stay 0 under the twenty-argument and no-argument constructors, because only the
	 * twenty-five-argument constructor and the setters assign them.
	 */
	int Videos_count,has_photo,has_video;
	
	/**
	 * Assigned only by setPhoto_album_beans, which stores the caller's list reference itself.
	 * Changes made through either reference are therefore seen by both.
	 */
	private ArrayList<Photo_Album_Bean> photo_album_beans;

	String month_name, fullPath;


	public String getAdd_remove() {
		return Add_remove;
	}


	public String getClass_ID() {
		return Class_ID;
	}


	public String getClasses() {
		return Classes;
	}


	/**
	 * Paired with setClass, which writes the same Class field; the getter's name carries an extra
	 * s.
	 */
	public String getClasss() {
		return Class;
	}


	public String getDate_Added() {
		return Date_Added;
	}


	public String getDiv_ID() {
		return Div_ID;
	}


	public String getDivision() {
		return Division;
	}


	public String getEventDate() {
		return EventDate;
	}


	public String getEvent_Id() {
		return Event_Id;
	}


	public String getEvent_Name() {
		return Event_Name;
	}


	public String getEvent_Photo_ID() {
		return Event_Photo_ID;
	}


	public String getEvent_Title() {
		return Event_Title;
	}


	public String getFullPath() {
		return fullPath;
	}


	public int getHas_photo() {
		return has_photo;
	}


	public int getHas_video() {
		return has_video;
	}


	public String getIsActive() {
		return IsActive;
	}


	public String getIsDelete() {
		return IsDelete;
	}


	public String getIsLiveStreamingVideo() {
		return isLiveStreamingVideo;
	}


	public String getMonth_name() {
		return month_name;
	}


	/**
	 * Returns the stored list itself, not a copy, or null if no list was ever set.
	 */
	public ArrayList<Photo_Album_Bean> getPhoto_album_beans() {
		return photo_album_beans;
	}


	public String getPhotos_count() {
		return photos_count;
	}


	public String getSchool_Id() {
		return School_Id;
	}


	public String getStudent_Id() {
		return Student_Id;
	}


	public String getThumb_url() {
		return thumb_url;
	}


	public String getVideoName() {
		return VideoName;
	}


	public String getVideoPath() {
		return VideoPath;
	}


	public int getVideos_count() {
		return Videos_count;
	}


	public String getYear_ID() {
		return Year_ID;
	}


	public void setAdd_remove(String add_remove) {
		Add_remove = add_remove;
	}


	public void setClass(String class1) {
		Class = class1;
	}


	public void setClass_ID(String class_ID) {
		Class_ID = class_ID;
	}


	public void setClasses(String classes) {
		Classes = classes;
	}


	public void setDate_Added(String date_Added) {
		Date_Added = date_Added;
	}


	public void setDiv_ID(String div_ID) {
		Div_ID = div_ID;
	}


	public void setDivision(String division) {
		Division = division;
	}


	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}


	public void setEvent_Id(String event_Id) {
		Event_Id = event_Id;
	}


	public void setEvent_Name(String event_Name) {
		Event_Name = event_Name;
	}


	public void setEvent_Photo_ID(String event_Photo_ID) {
		Event_Photo_ID = event_Photo_ID;
	}


	public void setEvent_Title(String event_Title) {
		Event_Title = event_Title;
	}


	// The given path is not stored.
	public void setFullPath(String fullPath) {
	}


	public void setHas_photo(int has_photo) {
		this.has_photo = has_photo;
	}


	public void setHas_video(int has_video) {
		this.has_video = has_video;
	}


	public void setIsActive(String isActive) {
		IsActive = isActive;
	}


	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}


	public void setIsLiveStreamingVideo(String isLiveStreamingVideo) {
		this.isLiveStreamingVideo = isLiveStreamingVideo;
	}


	public void setMonth_name(String month_name) {
		this.month_name = month_name;
	}


	public void setPhoto_album_beans(ArrayList<Photo_Album_Bean> photo_album_beans) {
		this.photo_album_beans = photo_album_beans;
	}


	public void setPhotos_count(String photos_count) {
		this.photos_count = photos_count;
	}


	public void setSchool_Id(String school_Id) {
		School_Id = school_Id;
	}


	public void setStudent_Id(String student_Id) {
		Student_Id = student_Id;
	}


	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}


	public void setVideoName(String videoName) {
		VideoName = videoName;
	}


	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}


	public void setVideos_count(int videos_count) {
		Videos_count = videos_count;
	}


	public void setYear_ID(String year_ID) {
		Year_ID = year_ID;
	}


	/**
	 * Twenty-argument form that leaves the video count, videoName, videoPath, has_photo,
	 * has_video, isLiveStreamingVideo, the nested list and fullPath at null or 0. The arguments
	 * are positional and mostly Strings, so swapping two of them still compiles; class1 feeds the
	 * Class field.
	 */
	public Photo_Album_Bean(String event_Photo_ID, String event_Id,
			String school_Id, String event_Title, String date_Added,
			String eventDate, String class_ID, String div_ID, String year_ID,
			String isActive, String isDelete, String event_Name, String class1,
			String division, String student_Id, String add_remove,
			String classes, String thumb_url, String photos_count,
			String month_name) {
		super();
		Event_Photo_ID = event_Photo_ID;
		Event_Id = event_Id;
		School_Id = school_Id;
		Event_Title = event_Title;
		Date_Added = date_Added;
		EventDate = eventDate;
		Class_ID = class_ID;
		Div_ID = div_ID;
		Year_ID = year_ID;
		IsActive = isActive;
		IsDelete = isDelete;
		Event_Name = event_Name;
		Class = class1;
		Division = division;
		Student_Id = student_Id;
		Add_remove = add_remove;
		Classes = classes;
		this.thumb_url = thumb_url;
		this.photos_count = photos_count;
		this.month_name = month_name;
	}


	/**
	 * Takes the same arguments as the shorter form plus videos_count, videoName, videoPath,
	 * has_photo and has_video, placed between photos_count and month_name. month_name stays last
	 * in both forms, and isLiveStreamingVideo, the nested list and fullPath remain unset.
	 */
	public Photo_Album_Bean(String event_Photo_ID, String event_Id,
			String school_Id, String event_Title, String date_Added,
			String eventDate, String class_ID, String div_ID, String year_ID,
			String isActive, String isDelete, String event_Name, String class1,
			String division, String student_Id, String add_remove,
			String classes, String thumb_url, String photos_count,
			int videos_count, String videoName, String videoPath,
			int has_photo, int has_video, String month_name) {
		super();
		Event_Photo_ID = event_Photo_ID;
		Event_Id = event_Id;
		School_Id = school_Id;
		Event_Title = event_Title;
		Date_Added = date_Added;
		EventDate = eventDate;
		Class_ID = class_ID;
		Div_ID = div_ID;
		Year_ID = year_ID;
		IsActive = isActive;
		IsDelete = isDelete;
		Event_Name = event_Name;
		Class = class1;
		Division = division;
		Student_Id = student_Id;
		Add_remove = add_remove;
		Classes = classes;
		this.thumb_url = thumb_url;
		this.photos_count = photos_count;
		Videos_count = videos_count;
		VideoName = videoName;
		VideoPath = videoPath;
		this.has_photo = has_photo;
		this.has_video = has_video;
		this.month_name = month_name;
	}




	/**
	 * Every String starts null and every int 0, so callers fill the record through setters.
	 */
	public Photo_Album_Bean() {
    	
    }
    
   
	
}
