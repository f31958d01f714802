/*
 * Resolves cache directories under a per-school folder on external storage, and uses the app's
 * internal cache directory when external storage is not mounted. The constructor picks folderId
 * from the stored login type and creates the root folder. getNewsAttachmentDir and getFolder build
 * subfolders under the same folderId and create them if they are absent. The path methods only
 * return strings relative to the storage root and create nothing.
 */
package com.qualetro.pathshala.common;

import android.content.Context;
import android.os.Environment;

import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;

import java.io.File;

public class CacheFolders {

	public CacheFolders(Context context) {
		this.context = context;
		int id = 0;
		
 
		PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(context);
		id= PrefHelper.getInt2(context, "USER_ID",0);
		dbHelper.getTeacherTable().findById(String.valueOf(id));
		// Login type 2 takes the school id from the faculty data and type 1 from
		// Constants.getaschoolid(); any other value keeps folderId at "0".
		if(PrefHelper.getInt2(context,"Current_Login",0)==2){
			
			folderId = "" + new Constants(context).getFacultyData()
					.getSchool_Id();
		}
		else if(PrefHelper.getInt2(context,"Current_Login",0)==1)
		{
			folderId= Constants.getaschoolid();
		}
		
		// Find the dir to save cached files
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					Constants.CATCHEFOLDER + File.separator + folderId);
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getNewsAttachmentDir() {
		
		File cacheDir;
		// Find the dir to save cached files
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					Constants.CATCHEFOLDER + File.separator + folderId + File.separator + "NewsAttachment/");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return cacheDir;
	}

	String folderId = "0";
	Context context;
	private File cacheDir;

	public File getFolder(String folder) {
		File cacheDir;
		// Find the dir to save cached files
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					Constants.CATCHEFOLDER + File.separator + folderId + File.separator + folder);
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return cacheDir;
	}

	public String getFolderPath() {
		return File.separator + Constants.CATCHEFOLDER + File.separator
				+ folderId;
	}

    /**
     * This path does not use folderId: hId 5 and sId 7 give a separator, CATCHEFOLDER, a
     * separator, then "5_7_HOMEWORK".
     */
    public String getHomeworkPath(int hId,int sId) {
        return File.separator + Constants.CATCHEFOLDER + File.separator + hId + "_" + sId + "_HOMEWORK";
    }

	/**
	 * Uses the given id instead of the folderId field.
	 */
	public String getNewsAttachmentPath(String folderid1) {
		
		return File.separator + Constants.CATCHEFOLDER + File.separator
				+ folderid1 + File.separator + "NewsAttachment";
	}
	public File childFile(File fil, String name){
		return new File(fil, name);
	}

    public String getGalleryPath(int hId,int sId) {
        return File.separator + Constants.CATCHEFOLDER + File.separator + hId + "_" +  sId + "_GALLERY";
    }

	public String getTmpPath() {
		return File.separator + Constants.CATCHEFOLDER + File.separator + "_Tmp";
	}

	/**
	 * Leaves context null and folderId at "0", and creates no directory.
	 */
	public CacheFolders() {
	}
}
