/*
 * Holds one comment record, with its ID, PostID, poster fields, Comment text, CommentDate, flags,
 * Userid and Addremove, all as Strings. It is filled through setters after the no-arg constructor
 * or in one step through the eleven-argument constructor, and nothing is validated or converted.
 */
package com.qualetro.pathshala.beanclasses;

public class DiscussionTopicComment_Bean
{

	String ID;

	String PostID;

	/**
	 * PostedBy and PostedByName are stored separately; nothing here keeps the id and the display
	 * name in step.
	 */
	String PostedBy;

	/**
	 * UserType is kept as text, so any comparison with numeric user types must parse it elsewhere.
	 */
	String UserType;

	String Comment;

	String CommentDate;

	/**
	 * The IsDelete and IsActive flags are Strings, so their values are compared as text, not as
	 * booleans.
	 */
	String IsDelete;

	String IsActive;

	String PostedByName;

String	Userid;

String	Addremove;



/**
 * Leaves every field null until a setter runs.
 */
public DiscussionTopicComment_Bean()
{}


public String getAddremove()
{
	return Addremove;
}


public String getComment()
{
	return Comment;
}


public String getCommentDate()
{
	return CommentDate;
}


public String getID()
{
	return ID;
}


public String getIsActive()
{
	return IsActive;
}


public String getIsDelete()
{
	return IsDelete;
}


public String getPostID()
{
	return PostID;
}


public String getPostedBy()
{
	return PostedBy;
}


public String getPostedByName()
{
	return PostedByName;
}


public String getUserType()
{
	return UserType;
}


public String getUserid()
{
	return Userid;
}


public void setAddremove(String addremove)
{
	Addremove = addremove;
}


public void setComment(String comment)
{
	Comment = comment;
}


public void setCommentDate(String commentDate)
{
	CommentDate = commentDate;
}


public void setID(String iD)
{
	ID = iD;
}


public void setIsActive(String isActive)
{
	IsActive = isActive;
}


public void setIsDelete(String isDelete)
{
	IsDelete = isDelete;
}


public void setPostID(String postID)
{
	PostID = postID;
}


public void setPostedBy(String postedBy)
{
	PostedBy = postedBy;
}


public void setPostedByName(String postedByName)
{
	PostedByName = postedByName;
}


public void setUserType(String userType)
{
	UserType = userType;
}


public void setUserid(String userid)
{
	Userid = userid;
}


/**
 * The eleven String parameters follow field order, and a swapped pair still compiles, so postID
 * must come second and postedByName ninth, just before userid and addremove.
 */
public DiscussionTopicComment_Bean(String iD, String postID, String postedBy, String userType, String comment, String commentDate, String isDelete, String isActive, String postedByName,
		String userid, String addremove)
{
	super();
	ID = iD;
	PostID = postID;
	PostedBy = postedBy;
	UserType = userType;
	Comment = comment;
	CommentDate = commentDate;
	IsDelete = isDelete;
	IsActive = isActive;
	PostedByName = postedByName;
	Userid = userid;
	Addremove = addremove;
}







}
