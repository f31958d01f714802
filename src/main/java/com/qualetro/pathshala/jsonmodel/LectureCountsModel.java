/*
 * Pairs a display label with a lecture number and a flag saying whether an entry exists for it.
 * Only the three-argument constructor exists, so every instance starts with all three values set,
 * and the setters can change them afterwards.
 */
package com.qualetro.pathshala.jsonmodel;

public class LectureCountsModel 
{
	String label;
	int lecture_no;	
	boolean entry_exists;
	
	public LectureCountsModel(String label,int lec_no,boolean entry_exists)
	{
		this.lecture_no=lec_no;
		this.entry_exists=entry_exists;
		this.label=label;
	}
	
	public String getLabel() {
		return label;
	}
	public int getLecture_no() {
		return lecture_no;
	}
	public boolean isEntry_exists() {
		return entry_exists;
	}

	public void setEntry_exists(boolean entry_exists) {
		this.entry_exists = entry_exists;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLecture_no(int lecture_no) {
		this.lecture_no = lecture_no;
	}
	

}
