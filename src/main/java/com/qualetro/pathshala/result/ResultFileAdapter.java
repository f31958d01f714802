/*
 * Adapts a list of ResultData entries to ListView rows that show each result's title beside a file
 * icon. Tapping a row opens ResultViewerFragment for that file through the hosting
 * Dashboard_Activity2. The context passed in must be that activity, because openFragment casts it.
 * getView inflates a row only when no recycled view is offered, and it stores a view holder as the
 * row's tag so that later binds skip the view lookups. The ImageGetter implementation returns null
 * for every source.
 */
package com.qualetro.pathshala.result;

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

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class ResultFileAdapter extends BaseAdapter implements Html.ImageGetter {

	
	/**
	 * Caches the two child views of a row so that findViewById runs once per inflated row.
	 */
	static class ResultFileViewHolder{
		TextView titleView;
		ImageView iconView;
	}
	
	private Context context;
	
	private ArrayList<ResultData> results;
	
	public ResultFileAdapter(Context context,ArrayList<ResultData> results){

		this.context = context;
		this.results = results;		
		
	}
	
	/**
	 * Fills the holder from a freshly inflated row_menu_section view.
	 */
	private ResultFileViewHolder bindViewHolder(ResultFileViewHolder vh,View v,ResultData worksheet){
		
		vh.titleView =  v.findViewById(R.id.tv_foldername);

		vh.iconView =  v.findViewById(R.id.imageView1);
		
		
		return vh;
	}
	
	/**
	 * A context that is not a Dashboard_Activity2 makes this cast throw ClassCastException.
	 */
	public void openFragment(Fragment fragment )
	{
		((Dashboard_Activity2)context).showFragment(fragment, false);
	}

	@Override
	public int getCount() {
		
		return results.size();
	}

	@Override
	public Object getItem(int arg0) {
		return results.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		// Only new rows get a holder; a recycled convertView already carries one in its tag from
		// an earlier call.
		if(convertView == null){
			
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ResultData result = results.get(position);
			convertView = vi.inflate(R.layout.row_menu_section, null);
			
			ResultFileViewHolder holder = new ResultFileViewHolder();
			holder = 	bindViewHolder(holder, convertView, result);

			/*********** Set Tag to ViewHolder ******/
			convertView.setTag(holder);

			
		}
		final ResultFileViewHolder vh = (ResultFileViewHolder)convertView.getTag();
		
		/********************* Take Result Data from the list **********************/
		final ResultData result = results.get(position);
		
		// Icon, text size, colour and title are set on every bind, so a recycled row shows the
		// current item's values rather than leftovers.
		vh.iconView.setBackgroundResource(R.drawable.files_icon_new);
		vh.titleView.setTextSize(15);	
		
		PathshalaDbHelper mydb=PathshalaDbHelper.getInstance(context);		
		vh.titleView.setTextColor(Color.BLACK);
		vh.titleView.setText(result.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keeps the text after the last slash, so a path of "results/term1.pdf" gives
				// "term1.pdf". With no slash, lastIndexOf returns -1 and the whole path is kept.
				String filename = result.getResultPath().substring(result.getResultPath().lastIndexOf("/")+1);
				// The numeric result id is turned into a string and passed as the worksheet id,
				// and the full path is passed as the file URL for downloading.
				openFragment(ResultViewerFragment.newInstance(filename,result.getResultId()+"",result.getResultPath()));
				
			}
		});
		return convertView;
	}
	
	
	
	
	
	
	@Override
	public Drawable getDrawable(String source) {
		
		return null;
	}

}
