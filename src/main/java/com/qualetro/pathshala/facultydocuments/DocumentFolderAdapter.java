/*
 * Shows document folders in a list and opens a folder's contents when a row is tapped. The list
 * widget calls getView for each visible position. getView inflates a row only when no recycled
 * view is given, caches its text views in a ViewHolder stored as the view's tag, and then binds
 * the folder at that position. A tap passes the folder id and a title to FacultyDocumentsFragment,
 * which is shown through Dashboard_Activity2, so the adapter's context has to be that activity.
 */
package com.qualetro.pathshala.facultydocuments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DocumentFolderAdapter extends BaseAdapter implements Html.ImageGetter {
	private ArrayList<DocumentFolder_Bean> documentFolders;
	private Context context;

	public DocumentFolderAdapter(final Context context,
			final ArrayList<DocumentFolder_Bean> documentFolders) {
		this.context = context;
		this.documentFolders = documentFolders;
	}

	private ViewHolder populateHolder(final ViewHolder holder, final View vi,
									  final DocumentFolder_Bean newObjectItem) {
		holder.folderName = (TextView) vi.findViewById(R.id.tv_foldername);
		holder.dateText = (TextView) vi.findViewById(R.id.tv_date);
		holder.countText = (TextView) vi.findViewById(R.id.count);
		return holder;
	}

	/**
	 * Casts the context to Dashboard_Activity2, so any other context makes this cast throw
	 * ClassCastException.
	 */
	public void showFragment(final Fragment fragment) {
		((Dashboard_Activity2) context).showFragment(fragment, false);
	}

	@Override
	public int getCount() {
		return documentFolders.size();
	}

	@Override
	public Object getItem(final int location) {
		return documentFolders.get(location);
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
			final DocumentFolder_Bean item = documentFolders.get(position);
			convertView = vi.inflate(R.layout.row_document_subfolder, null);
			final ViewHolder holder = new ViewHolder();
			populateHolder(holder, convertView, item);
			convertView.setTag(holder);
		}

		// Reads the holder back from the tag, so recycled rows skip the view lookups; the bean is
		// fetched again because the one inside the null branch is out of scope here.
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final DocumentFolder_Bean item = documentFolders.get(position);
		holder.folderName.setText(item.getCategory());
		holder.dateText.setText(item.getNewDate());
		holder.countText.setVisibility(View.GONE);

		// The listener is replaced on every bind so that a recycled row opens the folder it now
		// shows, not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// For a category named Maths, the title is the documents label followed by " ->
				// Maths".
				showFragment(FacultyDocumentsFragment.newInstance(
						item.getId(),
						context.getString(R.string.documents_label)
								+ " -> " + item.getCategory()));
			}
		});
		return convertView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		return null;
	}

	static class ViewHolder {
		TextView folderName;
		TextView dateText;
		TextView countText;
	}
}
