/*
 * Holds one photo or file record: identifiers, file path and name, active and delete flags, a like
 * count and like state, a document path, a year id and several alternative paths. Four
 * constructors fill different subsets, differing in whether event_id, the doc_path and like
 * fields, and the year id are included. Setters cover the rest. localPath, originalPath, fullPath,
 * thumbAdded and Event_Title are assigned only through their setters within this class.
 */
package com.qualetro.pathshala.beanclasses;

public class Photos_Bean {

	String ID,Event_PhotoID,FilePath,FileName,IsDelete,IsActive,Student_Id,Add_remove,event_id,Event_Title;
	String localPath, originalPath, fullPath;
	
	/**
	 * Defaults to false, and no constructor sets it, so it changes only through setThumbAdded or
	 * direct package access.
	 */
	boolean thumbAdded;
	
	String doc_path;
	
	String IsLike;
	
	/**
	 * Stays 0 unless passed to the year-aware constructor or to setYearid.
	 */
	int yearid;
	
	/**
	 * The like count is an int while the like state IsLike is a String. Both stay 0 or null unless
	 * a twelve-argument constructor or a setter supplies them.
	 */
	int nooflikecounts;


	public String getAdd_remove() {
		return Add_remove;
	}


	public String getDoc_path() {
		return doc_path;
	}





	public String getEvent_PhotoID() {
		return Event_PhotoID;
	}


	public String getEvent_Title() {
		return Event_Title;
	}


	public String getEvent_id() {
		return event_id;
	}


	public String getFileName() {
		return FileName;
	}


	public String getFilePath() {
		return FilePath;
	}


	public String getFullPath() {
		return fullPath;
	}


	public String getID() {
		return ID;
	}


	public String getIsActive() {
		return IsActive;
	}


	public String getIsDelete() {
		return IsDelete;
	}


	public String getIsLike() {
		return IsLike;
	}





	public String getLocalPath() {
		return localPath;
	}


	public int getNooflikecounts() {
		return nooflikecounts;
	}


	public String getOriginalPath() {
		return originalPath;
	}


	public String getStudent_Id() {
		return Student_Id;
	}





	public int getYearid() {
		return yearid;
	}


	public boolean isThumbAdded() {
		return thumbAdded;
	}


	public void setAdd_remove(String add_remove) {
		Add_remove = add_remove;
	}



	public void setDoc_path(String doc_path) {
		this.doc_path = doc_path;
	}

	




	public void setEvent_PhotoID(String event_PhotoID) {
		Event_PhotoID = event_PhotoID;
	}


	public void setEvent_Title(String event_Title) {
		Event_Title = event_Title;
	}


	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}


	public void setFileName(String fileName) {
		FileName = fileName;
	}


	public void setFilePath(String filePath) {
		FilePath = filePath;
	}


	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}


	public void setID(String iD) {
		ID = iD;
	}


	public void setIsActive(String isActive) {
		IsActive = isActive;
	}


	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}


	public void setIsLike(String isLike) {
		IsLike = isLike;
	}





	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}


	public void setNooflikecounts(int nooflikecounts) {
		this.nooflikecounts = nooflikecounts;
	}


	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}


	public void setStudent_Id(String student_Id) {
		Student_Id = student_Id;
	}





	public void setThumbAdded(boolean thumbAdded) {
		this.thumbAdded = thumbAdded;
	}


	public void setYearid(int yearid) {
		this.yearid = yearid;
	}


	/**
	 * Sets only the eight shared fields; event_id, doc_path, IsLike, the like count and yearid
	 * keep their defaults.
	 */
	public Photos_Bean(String iD, String event_PhotoID, String filePath,
			String fileName, String isDelete, String isActive,
			String student_Id, String add_remove) {
		super();
		ID = iD;
		Event_PhotoID = event_PhotoID;
		FilePath = filePath;
		FileName = fileName;
		IsDelete = isDelete;
		IsActive = isActive;
		Student_Id = student_Id;
		Add_remove = add_remove;
	}
	
	/**
	 * Ends in doc_path, like count, IsLike and yearid, and leaves event_id null. Java tells the
	 * two twelve-argument constructors apart by the tenth argument's type: an int here, a String
	 * in the other.
	 */
	public Photos_Bean(String iD, String event_PhotoID, String filePath,
			String fileName, String isDelete, String isActive,
			String student_Id, String add_remove, String doc_path, int nooflikecounts, String IsLike,int yearid) {
		super();
		ID = iD;
		Event_PhotoID = event_PhotoID;
		FilePath = filePath;
		FileName = fileName;
		IsDelete = isDelete;
		IsActive = isActive;
		Student_Id = student_Id;
		Add_remove = add_remove;
		this.doc_path= doc_path;
		this.yearid = yearid;
		this.nooflikecounts = nooflikecounts;
		this.IsLike = IsLike;
	}



	/**
	 * Adds event_id to the shared eight; doc_path, the like fields and yearid stay at their
	 * defaults.
	 */
	public Photos_Bean(String iD, String event_PhotoID, String filePath,
			String fileName, String isDelete, String isActive,
			String student_Id, String add_remove, String event_id) {
		super();
		ID = iD;
		Event_PhotoID = event_PhotoID;
		FilePath = filePath;
		FileName = fileName;
		IsDelete = isDelete;
		IsActive = isActive;
		Student_Id = student_Id;
		Add_remove = add_remove;
		this.event_id = event_id;
	}
	
	
	/**
	 * Puts event_id ninth and then doc_path, like count and IsLike, with no yearid, which
	 * therefore stays 0.
	 */
	public Photos_Bean(String iD, String event_PhotoID, String filePath,
			String fileName, String isDelete, String isActive,
			String student_Id, String add_remove, String event_id, String doc_path, int nooflikecounts, String IsLike) {
		super();
		ID = iD;
		Event_PhotoID = event_PhotoID;
		FilePath = filePath;
		FileName = fileName;
		IsDelete = isDelete;
		IsActive = isActive;
		Student_Id = student_Id;
		Add_remove = add_remove;
		this.event_id = event_id;
		this.doc_path= doc_path;
		this.nooflikecounts = nooflikecounts;
		this.IsLike = IsLike;
	}
	
	


	/**
	 * Every field starts null, 0 or false.
	 */
	public Photos_Bean() {
    	
    }

    
    
}
