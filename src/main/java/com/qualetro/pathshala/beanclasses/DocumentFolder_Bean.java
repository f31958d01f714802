/*
 * Holds one folder record with its id, category, parent_id, flags, userid and addremove as
 * Strings, plus date fields. The seven-argument constructor fills the core fields, and the date
 * values are set only through their setters.
 */
package com.qualetro.pathshala.beanclasses;

public class DocumentFolder_Bean
{
	/**
	 * The fields are package-private, so code in this package can bypass the accessors.
	 */
	String id;

	String category;

	String parent_id;

	/**
	 * isactive, isdelete and addremove are text, not booleans, so callers compare String values.
	 */
	String isactive;

	String isdelete;

	String userid;

	String	addremove;

	/**
	 * date_added, UnixTS and NewDate are not touched by either constructor; they stay null or 0
	 * until their setters run.
	 */
	String date_added;

	long UnixTS;
	String NewDate;

	/**
	 * A no-arg constructor leaves every String null and UnixTS at 0.
	 */
	public DocumentFolder_Bean()
	{
	}

	public String getAddremove()
	{
		return addremove;
	}

	public String getCategory()
	{
		return category;
	}

	public String getDate_added() {
		return date_added;
	}

	public String getId()
	{
		return id;
	}

	public String getIsactive()
	{
		return isactive;
	}

	public String getIsdelete()
	{
		return isdelete;
	}

	public String getNewDate() {
		return NewDate;
	}

	public String getParent_id()
	{
		return parent_id;
	}

	public long getUnixTS() {
		return UnixTS;
	}

	public String getUserid()
	{
		return userid;
	}


	public void setAddremove(String addremove)
	{
		this.addremove = addremove;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setDate_added(String date_added) {
		this.date_added = date_added;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIsactive(String isactive)
	{
		this.isactive = isactive;
	}

	public void setIsdelete(String isdelete)
	{
		this.isdelete = isdelete;
	}

	public void setNewDate(String newDate) {
		NewDate = newDate;
	}

	public void setParent_id(String parent_id)
	{
		this.parent_id = parent_id;
	}

	public void setUnixTS(long unixTS) {
		UnixTS = unixTS;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	/**
	 * Arguments follow field order; isactive comes before isdelete, and swapping adjacent String
	 * arguments compiles without error.
	 */
	public DocumentFolder_Bean(String id, String category, String parent_id, String isactive, String isdelete, String userid, String addremove)
	{
		this.id = id;
		this.category = category;
		this.parent_id = parent_id;
		this.isactive = isactive;
		this.isdelete = isdelete;
		this.userid = userid;
		this.addremove = addremove;
	}
}
