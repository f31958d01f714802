/*
 * Carries one upload entry as four package-access Strings (an upload id, a file path, a user id
 * and a school id) with plain accessors. Each stays null until it is assigned.
 */
package com.qualetro.pathshala.beanclasses;

public class UploadGalleryPhotos {

	String uplid,filePath,UserId,SchoolId;

	public String getFilePath() {
		return filePath;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public String getUplid() {
		return uplid;
	}
	public String getUserId() {
		return UserId;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	public void setUplid(String uplid) {
		this.uplid = uplid;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}

	
	
	
}
