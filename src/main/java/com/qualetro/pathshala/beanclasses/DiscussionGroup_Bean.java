/*
 * Holds a group record's GroupID, GroupName, Description, SchoolID, flags, CreatedDate and Userid,
 * all as Strings. It is filled either one field at a time through setters or all at once through
 * the nine-argument constructor, and no value is checked or converted.
 */
package com.qualetro.pathshala.beanclasses;

public class DiscussionGroup_Bean
{

	/**
	 * The fields are package-private, so classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String GroupID;

	String GroupName;

	String Description;

	String SchoolID;

	/**
	 * IsDelete, IsActive and Addremove are Strings, not booleans, so callers compare text; this
	 * class does no parsing.
	 */
	String IsDelete;

	String IsActive;

	String CreatedDate;

	String Userid;

	String	Addremove;

	/**
	 * A no-arg constructor leaves every field null until a setter runs.
	 */
	public DiscussionGroup_Bean()
	{}

	public String getAddremove()
	{
		return Addremove;
	}

	public String getCreatedDate()
	{
		return CreatedDate;
	}

	public String getDescription()
	{
		return Description;
	}

	public String getGroupID()
	{
		return GroupID;
	}

	public String getGroupName()
	{
		return GroupName;
	}

	public String getIsActive()
	{
		return IsActive;
	}

	public String getIsDelete()
	{
		return IsDelete;
	}

	public String getSchoolID()
	{
		return SchoolID;
	}

	public String getUserid()
	{
		return Userid;
	}

	public void setAddremove(String addremove)
	{
		Addremove = addremove;
	}

	public void setCreatedDate(String createdDate)
	{
		CreatedDate = createdDate;
	}

	public void setDescription(String description)
	{
		Description = description;
	}

	public void setGroupID(String groupID)
	{
		GroupID = groupID;
	}

	public void setGroupName(String groupName)
	{
		GroupName = groupName;
	}

	public void setIsActive(String isActive)
	{
		IsActive = isActive;
	}

	public void setIsDelete(String isDelete)
	{
		IsDelete = isDelete;
	}

	public void setSchoolID(String schoolID)
	{
		SchoolID = schoolID;
	}

	public void setUserid(String userid)
	{
		Userid = userid;
	}

	/**
	 * Arguments follow field order. With nine adjacent String parameters, swapping two still
	 * compiles, so keep isDelete before isActive and userid before addremove.
	 */
	public DiscussionGroup_Bean(String groupID, String groupName, String description, String schoolID, String isDelete, String isActive, String createdDate,
			String userid, String addremove)
	{
		super();
		GroupID = groupID;
		GroupName = groupName;
		Description = description;
		SchoolID = schoolID;
		IsDelete = isDelete;
		IsActive = isActive;
		CreatedDate = createdDate;
		Userid = userid;
		Addremove = addremove;
	}




}
