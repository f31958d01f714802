/*
 * Holds a day number and the total lectures for that day as ints, each 0 until set and returned
 * unchanged.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class for lecture nos data json model
 * 
 *
 */
public class LectureNosDataModel {
	/**
	 * json fields 
	 */
	int Day,TotalLectures;
	
	/**
	 * getter methods	 */
	public int getDay() {
		return Day;
	}
	public int getTotalLectures() {
		return TotalLectures;
	}
	
	/**
	 * setter methods 
	 * @param day
	 */
	public void setDay(int day) {
		Day = day;
	}
	public void setTotalLectures(int totalLectures) {
		TotalLectures = totalLectures;
	}	
	
	
}
