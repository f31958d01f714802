/*
 * Feeds unit test names to a spinner, reusing a recycled view when one is passed, as
 * TestDetailsAdapter does. It writes each TestMasterModel's unit test name into android.R.id.text1
 * and colours it green when its marks-entered flag is 1, black otherwise.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.TestMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class TestMasterAdapter extends BaseAdapter {

	Context context;
	List<TestMasterModel> tests;

	public TestMasterAdapter(Context context, List<TestMasterModel> tests) {
		super();
		this.context = context;
		this.tests = tests;
	}

	@Override
	public int getCount() {
		return tests.size();
	}

	@Override
	public Object getItem(int position) {
		return tests.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// All ids are 0, so a selection has to be read by position or through getItem.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
	    if (view == null) {
	        LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate(R.layout.spinner_item, null, false);
	    }

	    TextView textView = (TextView) view.findViewById(android.R.id.text1);
	    textView.setText(tests.get(position).getUnitTestName());
	    // Setting the colour in both branches resets recycled views. The check is an exact int
	    // comparison, so only the value 1 turns the text green.
	    if (tests.get(position).getMarksEntered()==1) {
	    	((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.GREEN);
		}
	    else{
	    	((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
	    }
	    return view;
	}// end getView() method 

}
