package com.qualetro.pathshala.fragments.documents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;

/**
 * Lists document folders for one user; each row opens that folder's subfolder screen.
 */
public class DocumentFolderAdapter extends BaseAdapter implements
		Html.ImageGetter {

	private FragmentActivity activity;
	private ArrayList<DocumentFolder_Bean> folders;

	/**
	 * The activity must be a Dashboard_Activity2, because openFragment casts it to that type on
	 * every row click.
	 */
	public DocumentFolderAdapter(FragmentActivity activity,
			ArrayList<DocumentFolder_Bean> folders) {
		super();
		this.activity = activity;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return this.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.folders.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View con, ViewGroup arg2) {
		View convertView = con;
		// Views are reused, so only the holder lookup happens here; all per-row state is set below
		// on every call.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DocumentFolder_Bean listviewBean = folders.get(position);
			convertView = inflater.inflate(R.layout.row_document_subfolder,
					null);
			FolderViewHolder holder = new FolderViewHolder();
			bindViewHolder(holder, convertView, listviewBean);
			convertView.setTag(holder);
		}
		// A recycled row keeps the colours and count visibility of its previous folder, and a seen
		// row is never reset to the unread look, so a reused row can stay highlighted.
		FolderViewHolder holder = (FolderViewHolder) convertView.getTag();
		final DocumentFolder_Bean folder = folders.get(position);
		holder.folderName.setText(folder.getCategory());
		holder.date.setText("Last Updated Date : " + folder.getNewDate());

		String notidata = PrefHelper.getString2(activity,
				"Document_Notification_Id_", "");
		if (notidata.length() > 0) {

			// This block only makes rows look seen, and its branches always land in the same state
			// as the unconditional check below.
			String[] array = notidata.split(",");

			if (array.length > 1) {
				// Comparing the array to a string is never true, so the else branch always runs.
				if (array.equals("0")) {

				} else {
					String currentId = folder.getId();
					boolean hasUnread = PathshalaDbHelper.getInstance(activity)
							.getDocumentDao().hasUnreadForCat(currentId);
					if (!currentId.equals("0")) {
						// This is a substring match, so an id such as "3" also matches a list
						// holding "13".
						if (notidata.contains(currentId)) {

							if (hasUnread) {
								holder.count.setVisibility(View.VISIBLE);
								holder.row.setBackgroundColor(Color.WHITE);
								holder.folderName.setTextColor(Color.BLUE);
							}
						}
					}

				}

			}

		}

		// This check runs for every row whatever the preference holds, and it decides the final
		// background.
		boolean hasUnread = PathshalaDbHelper
				.getInstance(activity).getDocumentDao()
				.hasUnreadForCat(folder.getId());
		if (hasUnread) {
			holder.row.setBackgroundColor(Color.WHITE);

			holder.count.setVisibility(View.VISIBLE);
			holder.row.setBackgroundColor(Color.WHITE);
			holder.folderName.setTextColor(Color.BLUE);
		} else {

			int color = ContextCompat.getColor(activity, R.color.unread_row);

			holder.row.setBackgroundColor(color); // unread color
		}

		// The listener is replaced on each bind, so a recycled row opens the folder it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFragment(DocumentSubFoldersFragment
						.newInstance(
								folder.getId(),
								activity.getString(R.string.documents_label)
										+ " -> " + folder.getCategory()));
			}
		});

		return convertView;
	}

	private FolderViewHolder bindViewHolder(FolderViewHolder holder, View view,
			DocumentFolder_Bean bean) {

		holder.folderName = ((TextView) view
				.findViewById(R.id.tv_foldername));
		holder.date = ((TextView) view.findViewById(R.id.tv_date));

		holder.count = (TextView) view.findViewById(R.id.count);

		holder.row = view.findViewById(R.id.doc_row);
		return holder;
	}

	static class FolderViewHolder {

		TextView date, count, folderName;
		View row;

	}

	public void openFragment(Fragment fragment) {
		Dashboard_Activity2 act = (Dashboard_Activity2) activity;
		act.showFragment(fragment, false);
	}

	@Override
	public Drawable getDrawable(String source) {
		return null;
	}

}
