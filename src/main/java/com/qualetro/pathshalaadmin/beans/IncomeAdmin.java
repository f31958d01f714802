/*
 * Holds one income entry: title, category name, date and description as text, integer ids for the
 * entry, category and school, three boolean flags and a long amount. No constructor or logic is
 * declared, so a new entry starts with null text, zero numbers and false flags until the setters
 * fill it.
 */
package com.qualetro.pathshalaadmin.beans;

public class IncomeAdmin {

	String Title;
	String CategoryName;
	/**
	 * Date is kept as text and never parsed, so whatever format the source supplies is stored
	 * unchanged.
	 */
	String Date;
	String Description;
	int IncomeID;
	int CategoryID;
	boolean IsActive;
	boolean IsDelete;
	int School_Id;
	boolean IsApproved;
	long Amount;

	public long getAmount() {
		return Amount;
	}

	public int getCategoryID() {
		return CategoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getDate() {
		return Date;
	}

	public String getDescription() {
		return Description;
	}

	public int getIncomeID() {
		return IncomeID;
	}

	public int getSchool_Id() {
		return School_Id;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * The boolean getters drop the Is prefix (isActive) while the setters keep it (setIsActive),
	 * so code that pairs accessors by name must match them this way.
	 */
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

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setIncomeID(int incomeID) {
		IncomeID = incomeID;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public void setIsApproved(boolean isApproved) {
		IsApproved = isApproved;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public void setSchool_Id(int school_Id) {
		School_Id = school_Id;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
