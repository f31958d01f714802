/*
 * Plain bean for one vendor payment record: row, vendor and school ids, the vendor name, a payment
 * date held as text, an amount as a long, and active, deleted and approved flags. Each field has a
 * getter and setter that copy the value with no checks or conversion, and nothing here reads or
 * writes storage.
 */
package com.qualetro.pathshalaadmin.beans;

public class VendorAdmin {
	int Id;
	int VendorID;
	String VendorName;
	/**
	 * Kept as a String, so any date format is whatever callers store.
	 */
	String Payment_Date;
	long Amount;
	boolean IsActive;
	boolean IsDelete;
	int SchoolID ;
    boolean IsApproved;
	
	public VendorAdmin() {
	}

	
	public long getAmount() {
		return Amount;
	}

	public int getId() {
		return Id;
	}

	public String getPayment_Date() {
		return Payment_Date;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public int getVendorID() {
		return VendorID;
	}

	public String getVendorName() {
		return VendorName;
	}

	public boolean isActive() {
		return IsActive;
	}

    public boolean isApproved() {
        return IsApproved;
    }

	public boolean isDelete() {
		return IsDelete;
	}

	public void setAmount(long amount) {
		Amount = amount;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public void setPayment_Date(String payment_Date) {
		Payment_Date = payment_Date;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public void setVendorID(int vendorID) {
		VendorID = vendorID;
	}

    public void setIsApproved(boolean isApproved) {
        IsApproved = isApproved;
    }

	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}

}
