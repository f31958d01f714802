/*
 * Holds the display data for one list entry: a name, a sub-folder count and ids, a type,
 * description, download path, upload date, read marker, class id, last folder name and a print or
 * share flag. The six-argument constructor fills only the naming and id fields; the rest come from
 * setters.
 */
package com.qualetro.pathshala.beanclasses;

public class DocumentFoldetListView_Bean
{

	/**
	 * subFoldercount is kept as a String, so any count arithmetic needs parsing elsewhere.
	 */
	String fileFolderName;
	String subFoldercount;
	String folderId;
	String worksheetId;
	String type;

	/**
	 * description, downloadPath, upload_date, read and classId are not set by the six-argument
	 * constructor, so they stay null until their setters run.
	 */
	String description;
	String downloadPath;
	String upload_date;
	String read;

	String classId;
	String lastfoldername;
	/**
	 * Defaults to false; its accessors are named isPrintShare and setPrintShare, not
	 * getIsPrintShare.
	 */
	boolean isPrintShare;

	/**
	 * Leaves every String null and isPrintShare false.
	 */
	public DocumentFoldetListView_Bean()
	{}

	public String getClassId()
	{
		return classId;
	}

	public String getDescription()
	{
		return description;
	}

	public String getDownloadPath()
	{
		return downloadPath;
	}

	public String getFileFolderName()
	{
		return fileFolderName;
	}

	public String getFolderId()
	{
		return folderId;
	}

	public String getLastfoldername()
	{
		return lastfoldername;
	}

	public String getRead()
	{
		return read;
	}

	public boolean isPrintShare()
	{
		return isPrintShare;
	}

	public String getSubFoldercount()
	{
		return subFoldercount;
	}

	public String getType()
	{
		return type;
	}

	public String getUpload_date()
	{
		return upload_date;
	}

	public String getWorksheetId()
	{
		return worksheetId;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDownloadPath(String downloadPath)
	{
		this.downloadPath = downloadPath;
	}

	public void setFileFolderName(String fileFolderName)
	{
		this.fileFolderName = fileFolderName;
	}

	public void setFolderId(String folderId)
	{
		this.folderId = folderId;
	}

	public void setLastfoldername(String lastfoldername)
	{
		this.lastfoldername = lastfoldername;
	}

	public void setPrintShare(boolean isPrintShare)
	{
		this.isPrintShare = isPrintShare;
	}

	public void setRead(String read)
	{
		this.read = read;
	}

	public void setSubFoldercount(String subFoldercount)
	{
		this.subFoldercount = subFoldercount;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUpload_date(String upload_date)
	{
		this.upload_date = upload_date;
	}

	public void setWorksheetId(String worksheetId)
	{
		this.worksheetId = worksheetId;
	}

	/**
	 * The six String parameters follow this order, with type fifth and lastfoldername last; a
	 * swapped pair still compiles.
	 */
	public DocumentFoldetListView_Bean(String fileFolderName, String subFoldercount, String folderId, String worksheetId, String type, String lastfoldername)
	{
		super();
		this.fileFolderName = fileFolderName;
		this.subFoldercount = subFoldercount;
		this.folderId = folderId;
		this.worksheetId = worksheetId;
		this.type = type;
		this.lastfoldername = lastfoldername;
	}

}
