/*
 * Feeds exam type names to a spinner. It inflates spinner_item only when no view is recycled and
 * writes each TestMasterDetailsModel's exam type into android.R.id.text1. Entries whose
 * entered-marks flag is 1 are drawn green, all others black.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.TestMasterDetailsModel;
import com.qualetro.sums.R;

import java.util.List;

public class TestDetailsAdapter extends BaseAdapter {

	Context context;
	List<TestMasterDetailsModel> examTypes;

	
	public TestDetailsAdapter(Context context, List<TestMasterDetailsModel> examTypes) {
		super();
		this.context = context;
		this.examTypes = examTypes;
	}

	@Override
	public int getCount() {
		return examTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return examTypes.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0; getItem returns the model itself.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    if (view == null) {
	        LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate(R.layout.spinner_item, null, false);
	    }
	    TextView textView = (TextView) view.findViewById(android.R.id.text1);
	    textView.setText(examTypes.get(position).getExamType());
	    // Both branches set a colour, so a recycled view never keeps the green from an entry it
	    // showed before. Any flag other than 1, such as 0 or 2, gives black.
	    if (examTypes.get(position).getEnteredMarks()==1) {
	    	((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.GREEN);
		}
	    else{
	    	((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
	    }
	    return view;
	}// end getView() method

}
