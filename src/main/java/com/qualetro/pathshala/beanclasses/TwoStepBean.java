/*
 * Holds two mobile numbers, mobileNo and motherMobileNo, behind plain getters and setters; both
 * stay null until set.
 */
package com.qualetro.pathshala.beanclasses;

public class TwoStepBean {

	private String mobileNo;
	
	private String motherMobileNo;

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMotherMobileNo() {
		return motherMobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setMotherMobileNo(String motherMobileNo) {
		this.motherMobileNo = motherMobileNo;
	}
	
	
}
