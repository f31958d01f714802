/*
 * Supplies department names to a spinner-style list, one text row per DeptMasterModel. getView
 * inflates spinner_item_admin only when no view is recycled, then writes the department name into
 * its android.R.id.text1 view.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.DeptMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

	Context context;
	List<DeptMasterModel> departments;

	public DepartmentAdapter(Context context, List<DeptMasterModel> list) {
		super();
		this.context = context;
		this.departments = list;
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0, so ids cannot tell departments apart. getItem returns the model
		// itself.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so parent layout params are not applied to the root view.
			view = inflater.inflate(R.layout.spinner_item_admin, null, false);
		}

		TextView textView = (TextView) view.findViewById(android.R.id.text1);

		textView.setText(departments.get(position).getDepartment());
		return view;
	}// end getView() method

}
