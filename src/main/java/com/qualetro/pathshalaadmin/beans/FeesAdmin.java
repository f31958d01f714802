/*
 * Holds one fee summary row that Gson fills from JSON. Most keys match the field names, and the
 * keys Class, Date and TotalPaidFees reach their fields through @SerializedName.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class FeesAdmin {

	/**
	 * The JSON key is Class, so the Java field can be renamed freely, but the annotation value
	 * must stay as the server sends it.
	 */
	@SerializedName("Class")
	String Class_name;
	String Division;
	/**
	 * Amounts are primitive longs, so a key missing from the JSON reads as 0 rather than null.
	 */
	long PaidFees;
	String Year_Name;
	long ActualFees;
	@SerializedName("Date")
	String mDate;
	@SerializedName("TotalPaidFees")
	long mTotalPaidFees;
	
	public long getActualFees() {
		return ActualFees;
	}
	public String getClass_name() {
		return Class_name;
	}
	public String getDivision() {
		return Division;
	}
	public long getPaidFees() {
		return PaidFees;
	}
	public String getYear_Name() {
		return Year_Name;
	}
	public void setActualFees(long actualFees) {
		ActualFees = actualFees;
	}
	public void setClass_name(String class_name) {
		Class_name = class_name;
	}
	public void setDivision(String division) {
		Division = division;
	}
	public void setPaidFees(long paidFees) {
		PaidFees = paidFees;
	}
	public void setYear_Name(String year_Name) {
		Year_Name = year_Name;
	}
	public String getmDate() {
		return mDate;
	}
	public long getmTotalPaidFees() {
		return mTotalPaidFees;
	}
	public void setmDate(String mDate) {
		this.mDate = mDate;
	}
	public void setmTotalPaidFees(long mTotalPaidFees) {
		this.mTotalPaidFees = mTotalPaidFees;
	}
	
}
