/*
 * Fills a list of document rows, each bean being a "Nodata" placeholder, a "File" or, for any
 * other type, a folder, and handles taps on them. getView inflates and binds a ListViewHolder only
 * when no recycled view is offered, then restyles the row on every call. The styling depends on
 * the bean's type, its read state in the document DAO and, for folders, a comma-separated
 * notification id string kept in preferences. Each row gets a RowClickListener that marks files
 * read and then opens a viewer, a YouTube fragment, a video action dialog or a subfolder through
 * openFragment, which needs the context to be a Dashboard_Activity2.
 */
package com.qualetro.pathshala.fragments.documents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.text.TextUtils;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.YouTubeFragment;
import com.qualetro.pathshala.beanclasses.DocumentFoldetListView_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;
import com.qualetro.sums.VideoActivity;

import java.util.ArrayList;

/**
 * Html.ImageGetter is met only by getDrawable, which returns null for every source.
 */
public class DocumentListAdapter extends BaseAdapter implements
		Html.ImageGetter {

	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so changes to the
	 * caller's list show on the next redraw.
	 */
	private ArrayList<DocumentFoldetListView_Bean> items;
	Context context;
	public DocumentListAdapter(Context context, ArrayList<DocumentFoldetListView_Bean> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the id, so ids shift when rows are added or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View con, ViewGroup arg2) {
		View convertView = con;

		// The bean fetched inside this branch only goes to bindViewHolder, which does not read it;
		// a recycled view brings its holder back through its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DocumentFoldetListView_Bean listviewBean = items.get(position);
			convertView = inflater.inflate(R.layout.row_menu_section, null);
			ListViewHolder holder = new ListViewHolder();
			bindViewHolder(holder, convertView, listviewBean);
			convertView.setTag(holder);
		}

		// The styling below runs for new and recycled rows alike; each branch sets only some
		// holder properties, and the rest keep whatever the view last showed.
		ListViewHolder holder = (ListViewHolder) convertView.getTag();
		final DocumentFoldetListView_Bean item = items.get(position);

		holder.name.setText(item.getFileFolderName());
		
		// The description holds the upload date
		String uploadDate = item.getDescription();
		
		// A description "abc" shows as "Upload Date:-abc"; a null or empty one leaves the date
		// text as it was.
		if ( uploadDate != null && uploadDate.length() >0)
		{
			holder.uploadDate.setText("Upload Date:-"+uploadDate);
			
		}

		// Placeholder rows hide the icon with INVISIBLE, so its space stays, and show smaller grey
		// text.
		if (item.getType().equals("Nodata"))

		{
			holder.fileIcon.setVisibility(View.INVISIBLE);

			holder.name.setTextSize(15);
			holder.name.setTextColor(Color.GRAY);
		}

		else if (item.getType().equals("File")) {

			
			
			// The suffix test is case-sensitive, so a name ending in ".MP4" gets the generic file
			// icon.
			if (item.getFileFolderName().endsWith(".mp4"))
			{
				holder.fileIcon.setText("{md-movie}");
				holder.fileIcon.setTextColor(Color.parseColor("#55B459"));
			}
			else
			{
				holder.fileIcon.setText("{md-insert-drive-file}");
			}
			
			
			holder.name.setTextSize(15);
			// Read state comes from the document DAO, keyed by worksheet id: read files show black
			// and unread ones blue.
			boolean isSeen = PathshalaDbHelper
					.getInstance(this.context).getDocumentDao()
					.isRead(item.getWorksheetId());

			if (isSeen) {
				holder.name.setTextColor(Color.BLACK);
			} else {

				holder.name.setTextColor(Color.BLUE);
			}

			// File rows never show the count badge.
			holder.count.setVisibility(View.GONE);


		}

		else {
			
			holder.fileIcon.setText("{md-folder}");
			holder.name.setTextSize(20);
			holder.name.setTextColor(Color.BLACK);
			
			// check for new notification
			
			String notidata = PrefHelper.getString2(context,
					"Document_Notification_Id_", "");
			// The preference is split on commas and only looked at when it has two or more
			// entries, e.g. "12,45" is checked while "12" alone is skipped.
			if (notidata.length() > 0) {
				
				String[] array = notidata.split(",");
				
				if (array.length > 1) {
					if (array.equals("0")) {
						
					} else {
						String currentId = item.getFolderId();
						boolean hasUnread = PathshalaDbHelper.getInstance(context)
								.getDocumentDao().hasUnreadForCat(currentId);
						if (!currentId.equals("0")) {
							
							// This is a substring test on the whole preference string, so folder
							// id "4" also matches "12,45".
							if (notidata.contains(currentId)) {

								
								if (hasUnread) 
								{
									holder.count.setVisibility(View.VISIBLE);
									holder.row.setBackgroundColor(Color.WHITE);
									holder.name.setTextColor(Color.BLUE);
								}
							}
						}
						
					}
					
				}
				
			}

			// This check runs whether or not the notification test above matched, so any folder
			// with unread files in the DAO gets the badge, a white background and a blue name.
			boolean hasUnread = PathshalaDbHelper
					.getInstance(context).getDocumentDao()
					.hasUnreadForCat(item.getFolderId());
			if (hasUnread) {
				holder.row.setBackgroundColor(Color.WHITE);

				holder.count.setVisibility(View.VISIBLE);
				holder.row.setBackgroundColor(Color.WHITE);
				holder.name.setTextColor(Color.BLUE);
			} else {

				int color = ContextCompat.getColor(context,
						R.color.unread_row);

				holder.row.setBackgroundColor(color); // unread color
			}

		}
		
		// The description view is only ever made visible here, never hidden; its click listener is
		// set on every call and shows the full description in a dialog whose single OK button
		// dismisses it.
		if (item.getDescription() != null && !item.getDescription().equals("")) {
			holder.description.setVisibility(View.VISIBLE);
		}
		holder.description.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

				dialog.content(item.getDescription());
				dialog.positiveText(context.getString(R.string.ok_label));
				dialog.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		// A new listener is made on each bind, so a recycled row opens the item it now shows, not
		// the one it was inflated for.
		convertView.setOnClickListener(new RowClickListener(this, item));
		return convertView;
	}

	/**
	 * Keeps the adapter for its context and openFragment, plus the bean the row was bound to; the
	 * nested dialog listener reads both.
	 */
	class RowClickListener implements android.view.View.OnClickListener {
		
		final DocumentFoldetListView_Bean item;
		final DocumentListAdapter adapter;
		public RowClickListener(DocumentListAdapter adapter, DocumentFoldetListView_Bean item) {
			super();
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Placeholder rows ignore taps, file rows are marked read before they are opened, and
			// every other type is treated as a folder.
			if (!item.getType().equals("Nodata")) {
				if (item.getType().equals("File")) {
					PathshalaDbHelper dbhelper = PathshalaDbHelper
							.getInstance(adapter.context);

					// Folder id "304" also lowers the per-user counter stored under
					// "Circular_Notification_Counter_" plus the user id, never below zero: 3
					// becomes 2, and 0 stays 0.
					if (item.getFolderId().equalsIgnoreCase("304")) // circular

					{

						int USERID = PrefHelper.getInt2(Pathshala.getInstance(),
								"USER_ID", 0);

						int count = PrefHelper.getInt2(Pathshala.getInstance(),
								"Circular_Notification_Counter_"
										+ USERID, 0);
						if (count > 0) {
							--count;
							PrefHelper.putInt2(Pathshala.getInstance(),
									"Circular_Notification_Counter_"
											+ USERID, count);

						}

					}

					// disable the notification for selected file
					dbhelper.getDocumentDao().markAsRead(item.getWorksheetId());
					// Files are handled in this order: .mp4 names get the action dialog, then a
					// non-empty YouTube download path opens the YouTube fragment, and every other
					// file opens the DocumentViewer_Activity fragment.
					if (item.getFileFolderName().endsWith(".mp4")) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(
								adapter.context);

						dialog.setTitle("Select Action");

						String[] items = { "Download Video", "Play Online" };

						// Dialog indices follow this array: 0 opens the viewer to download, 1
						// streams in VideoActivity.
						dialog.setItems(items, new ActionDialogClickListener());

						dialog.show();

					}
					else if(!TextUtils
							.isEmpty(
									item.getDownloadPath())&&AppHelper.isYoutubeUrl(item.getDownloadPath()))
					{
						
						String VideoId=AppHelper.getYoutubeVideoId(item.getDownloadPath());
					// If no video id can be taken from the YouTube URL, a toast is shown and
					// nothing opens.
					if(!TextUtils.isEmpty(VideoId))
					{
					
						YouTubeFragment youtube=YouTubeFragment.newInstance(VideoId);
						
						adapter.openFragment(youtube);
						
						
					}else
					{
						Toast.makeText(Pathshala.getInstance(), "Invalid Youtube Url", Toast.LENGTH_SHORT).show();	
					}
					
						
					
						
					}									
					else {

						adapter.openFragment(DocumentViewer_Activity
								.newInstance(item.getFileFolderName(), item
										.getWorksheetId(),
										item.getFolderId(), 
										item.getDownloadPath(),
						
										item.isPrintShare()));

					}
				}

				else {
					

					// The subfolder title chains the breadcrumb, e.g. last folder "A" and this
					// folder "B" give "A -> B".
					adapter.openFragment(DocumentSubFoldersFragment
							.newInstance(item.getFolderId(), item.getLastfoldername()+" -> "+item.getFileFolderName()));
				}

			}

		}
		
		class ActionDialogClickListener implements
				android.content.DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					adapter.openFragment(DocumentViewer_Activity
							.newInstance(item.getFileFolderName(), item
									.getWorksheetId(),
									item.getFolderId(),
									item.getDownloadPath(),
									item.isPrintShare()));

					break;
				case 1:
					Intent videoint = new Intent(adapter.context, VideoActivity.class);
					// The new-task flag lets startActivity work from a non-activity context; the
					// download path goes in as the "video_path" extra.
					videoint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					videoint.putExtra("video_path", item
							.getDownloadPath());
					adapter.context.startActivity(videoint);

					break;
				}
			}

		}

	}

	/**
	 * Caches the row's views so the lookups by id run once per inflated row instead of on every
	 * getView call.
	 */
	static class ListViewHolder {

		ImageView icon;

		TextView name;
		TextView uploadDate;
		TextView description;
		View row;
		TextView count, fileIcon;
	
	}

	/**
	 * Looks up each holder view by id in the row_menu_section layout and returns the same holder
	 * it was given.
	 */
	private ListViewHolder bindViewHolder(ListViewHolder holder, View view,
			DocumentFoldetListView_Bean bean) {

		holder.name = ((TextView) view.findViewById(R.id.tv_foldername));
		holder.icon = ((ImageView) view.findViewById(R.id.imageView1));
		holder.count = (TextView) view.findViewById(R.id.count);
		holder.fileIcon = (TextView)view.findViewById(R.id.file_icon);
		holder.row = view.findViewById(R.id.doc_row);
		holder.uploadDate = (TextView) view.findViewById(R.id.upload_date);
		holder.description = (TextView) view.findViewById(R.id.description);
		return holder;
	}

	/**
	 * The cast fails with ClassCastException unless the adapter was built with a
	 * Dashboard_Activity2; false is passed to showFragment unchanged.
	 */
	public void openFragment(Fragment fragment) {
		Dashboard_Activity2 act = (Dashboard_Activity2) context;
		act.showFragment(fragment, false);
	}

	@Override
	public Drawable getDrawable(String source) {
		return null;
	}

}
