/*
 * Lists the files and subfolders of one faculty documents folder, marks files read when they are
 * opened and sends each tap to the right screen. getView binds a row by its type. "Nodata" rows
 * are a grey placeholder. "File" rows get a file or movie icon and a black or blue title from the
 * read flag in FacultyDocumentsTable. Any other type is drawn as a folder. Tapping a file stores
 * it as read and shows it in DocumentViewer_Activity, or in YouTubeFragment for a YouTube link;
 * tapping a folder opens FacultyDocumentsFragment for that folder, all through the
 * Dashboard_Activity2 context.
 */
package com.qualetro.pathshala.facultydocuments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.YouTubeFragment;
import com.qualetro.pathshala.beanclasses.DocumentFoldetListView_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.fragments.documents.DocumentViewer_Activity;
import com.qualetro.pathshala.login.ProfileFragment;
import com.qualetro.sums.R;
import android.text.TextUtils;

import java.util.ArrayList;

public class DocumentListAdapter extends BaseAdapter implements Html.ImageGetter {
	private ArrayList<DocumentFoldetListView_Bean> documentItems;
	private Context context;
	
	
	/**
	 * Faculty user id read once from preferences when the adapter is built, 0 when none is stored;
	 * it scopes the class title lookup in getView.
	 */
	int userId=0;

	public DocumentListAdapter(final Context context,
			final ArrayList<DocumentFoldetListView_Bean> documentItems) {
		this.context = context;
		this.documentItems = documentItems;
		
		userId = PrefHelper.getInt2(context, "FACULTY_USER_ID", 0);
		
		
	}

	private ViewHolder populateHolder(final ViewHolder holder, final View vi,
			final DocumentFoldetListView_Bean newObjectItem) {
		holder.nameText = (TextView) vi.findViewById(R.id.tv_foldername);
		holder.thumbnailImage = (ImageView) vi.findViewById(R.id.imageView1);
		holder.countText = (TextView) vi.findViewById(R.id.count);
		holder.iconText = (TextView) vi.findViewById(R.id.file_icon);
		holder.uploadDateText = (TextView) vi.findViewById(R.id.upload_date);
		holder.descriptionText = (TextView) vi.findViewById(R.id.description);

		return holder;
	}

	public void showFragment(final Fragment fragment) {
		((Dashboard_Activity2) context).showFragment(fragment, false);
	}

	@Override
	public int getCount() {
		return documentItems.size();
	}

	@Override
	public Object getItem(final int location) {
		return documentItems.get(location);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		if (convertView == null) {
			final LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DocumentFoldetListView_Bean item = documentItems.get(position);
			convertView = vi.inflate(R.layout.row_menu_section, null);
			final ViewHolder holder = new ViewHolder();
			populateHolder(holder, convertView, item);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final DocumentFoldetListView_Bean item = documentItems.get(position);
		PathshalaDbHelper db = PathshalaDbHelper.getInstance(context);
		String classTitle = null;
		// The class title is looked up only for files that have a class id, and that id has to
		// parse as an int or Integer.parseInt throws NumberFormatException. Every branch below
		// calls equals on getType, so each item needs a non-null type.
		if(item.getClassId()!=null &&
				item.getType().equals("File")) {
			classTitle = 
					db.getClassMasterModel().getClassDetails(
							db.getWritableDatabase(), 
							Integer.parseInt(item.getClassId()), userId).getClass_title();
		}
		
		// For a file notes.pdf in a class titled 5A, the row reads "notes.pdf ( 5A )"; folders and
		// files without a class show the bare name.
		String appendText = classTitle != null ? " ( "+classTitle+" )" : "";
		holder.nameText.setText(item.getFileFolderName()+appendText);
		
		// When the formatted date is empty, the text is cleared.
		String uploadDate = ProfileFragment.formatDate(item.getUpload_date());
		if(uploadDate != null && uploadDate.length() >0){
			holder.uploadDateText.setText("Upload Date:-"+uploadDate);
		} else {
			holder.uploadDateText.setText("");
		}
		if (item.getType().equals("Nodata")) {
			holder.iconText.setVisibility(View.INVISIBLE);
			holder.nameText.setTextSize(15);
			holder.nameText.setTextColor(Color.GRAY);
		} else if (item.getType().equals("File")) {

			// Names ending in .mp4 get a green movie icon and every other file gets the generic
			// file icon; the match is case-sensitive, so a name ending in .MP4 gets the generic
			// icon.
			if (item.getFileFolderName().endsWith(".mp4")) {
				holder.iconText.setText("{md-movie}");
				holder.iconText.setTextColor(Color.parseColor("#55B459"));
			} else {
				holder.iconText.setText("{md-insert-drive-file}");
			}

			holder.nameText.setTextSize(15);
			// A row whose read flag is "1" is shown in black and others in blue; isRead returns
			// true for a "1" flag.
			if(db.getFacultyDocumentsTable().isRead(item.getWorksheetId())) {
				holder.nameText.setTextColor(Color.BLACK);
			}
			else {
				holder.nameText.setTextColor(Color.BLUE);
			}
			holder.countText.setVisibility(View.GONE);
		} else {

			holder.iconText.setText("{md-folder}");

			holder.nameText.setTextSize(20);
			holder.nameText.setTextColor(Color.BLACK);
		}
		holder.countText.setVisibility(View.GONE);
		// The description link is made visible only when there is non-empty text to show in the
		// dialog opened by a tap.
		if(item.getDescription() != null 
				&& !item.getDescription().equals("")) {
			holder.descriptionText.setVisibility(View.VISIBLE);
		}
		
		holder.descriptionText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
				builder.content(item.getDescription());
				builder.positiveText(context.getString(R.string.ok_label));
				builder.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Placeholder rows ignore taps.
				if (!item.getType().equals("Nodata")) {
					if (item.getType().equals("File")) {
						PathshalaDbHelper db = 
								PathshalaDbHelper.getInstance(context);
						// The read flag is stored before the document opens, so the title is drawn
						// in black the next time the list is bound.
						db.getFacultyDocumentsTable().markAsRead(
								item.getWorksheetId());
						// An empty path or a non-YouTube path goes to the document viewer with the
						// name, worksheet id, folder id, path and print/share flag; only a YouTube
						// path goes to the video screen.
						if(TextUtils.isEmpty(item.getDownloadPath())
								|| !AppHelper.isYoutubeUrl(item.getDownloadPath())) {
							showFragment(DocumentViewer_Activity.newInstance(item
									.getFileFolderName(), item.getWorksheetId(), item
									.getFolderId(), item.getDownloadPath(), item.isPrintShare()));
						} else {
							String videoId = AppHelper
									.getYoutubeVideoId(item.getDownloadPath());
							// If no video id can be taken from the link, a short toast is shown
							// and nothing opens.
							if(TextUtils.isEmpty(videoId)) {
								Toast.makeText(Pathshala.getInstance(),
										"Invalid Youtube Url", Toast.LENGTH_SHORT).show();
							} else {
								showFragment(YouTubeFragment.newInstance(videoId));
							}
						}
					} else {
						// Folders open the same fragment type for their own folder id, with the
						// documents label, " -> " and the folder name as the title.
						showFragment(FacultyDocumentsFragment.newInstance(item
								.getFolderId(), context
								.getString(R.string.documents_label) + " -> "
								+ item.getFileFolderName()));
					}
				}
			}
		});

		return convertView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		return null;
	}

	static class ViewHolder {
		TextView nameText;
		ImageView thumbnailImage;
		TextView countText;
		TextView iconText;
		TextView uploadDateText;
		TextView descriptionText;
	}
}
