/*
 * Adapts stored ResultData rows to ListView entries that each show a year name followed by the
 * class in parentheses. Tapping an entry opens YearResultsFragment for that year through the
 * hosting Dashboard_Activity2, which the context must be for the cast in openFragment to succeed.
 * getView inflates photo_albumlist_item_view only when no recycled row is offered, and it stores a
 * view holder as the row's tag for later binds. The ImageGetter implementation returns null for
 * every source.
 */
package com.qualetro.pathshala.result;

import android.content.Context;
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
import com.qualetro.sums.R;

import java.util.ArrayList;

public class ResultYearAdapter extends BaseAdapter implements Html.ImageGetter {


	/**
	 * Holds the title and icon views so that recycled rows skip findViewById; only the title is
	 * filled in getView.
	 */
	static class ResultYearViewHolder{
		TextView titleView;
		ImageView iconView;
	}

	private Context context;

	private ArrayList<ResultData> years;

	public ResultYearAdapter(Context context,ArrayList<ResultData> years){

		this.context = context;
		this.years = years;

	}

	/**
	 * Looks up both child views once, right after a row is inflated.
	 */
	private ResultYearViewHolder bindViewHolder(ResultYearViewHolder vh,View v,ResultData worksheet){

		vh.titleView =  (TextView) v.findViewById(R.id.tv_foldername);

		vh.iconView =  (ImageView) v.findViewById(R.id.imageView1);


		return vh;
	}

	public void openFragment(Fragment fragment )
	{
		((Dashboard_Activity2)context).showFragment(fragment, false);
	}

	@Override
	public int getCount() {

		return years.size();
	}

	@Override
	public Object getItem(int arg0) {
		return years.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		// A recycled convertView already carries its holder, so only new rows are inflated and
		// tagged.
		if(convertView == null){

			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ResultData result = years.get(position);
			convertView = vi.inflate(R.layout.photo_albumlist_item_view, null);

			ResultYearViewHolder holder = new ResultYearViewHolder();
			holder = 	bindViewHolder(holder, convertView, result);

			/*********** Set Tag to ViewHolder ******/
			convertView.setTag(holder);


		}
		final ResultYearViewHolder vh = (ResultYearViewHolder)convertView.getTag();

		/********************* Take Year Data from the list **********************/
		final ResultData result = years.get(position);

		// A year name of "Term-A" with class "5" is shown as "Term-A (5)"; null values appear as
		// the text "null".
		vh.titleView.setText(result.getYear_name()+" ("+result.getmClass()+")");
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The year name becomes the "year" argument that YearResultsFragment uses to
				// filter the stored results.
				openFragment(YearResultsFragment.newInstance(result.getYear_name()));
			}
		});
		return convertView;
	}


	@Override
	public Drawable getDrawable(String source) {

		return null;
	}

}
