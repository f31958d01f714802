/*
 * Builds the account picker screen from the students stored in the local database. onCreate reads
 * every student row and makes a two-line label from the name, class and division. It pairs that
 * label with the image path and id, and hands the list to SelectUserAdapter on the grid. The
 * web-service and status callbacks are implemented with empty bodies, so this screen reacts to no
 * service replies.
 */
package com.qualetro.pathshala.startload;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.pathshala.beanclasses.SelectUser_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AlertDialogHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class SelectUser_Activity extends AppCompatActivity implements
WSDLEventInterface, StatusCallback
{
	GridView					studentGrid;
	SelectUserAdapter			studentAdapter;
	ArrayList<SelectUser_Bean>	students	= new ArrayList<SelectUser_Bean>();
	/**
	 * Set only from the launching intent; it decides whether Back may exit the app.
	 */
	boolean						fromSplash	= false;
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back does nothing unless the screen was opened
		// from the splash, where it asks before exiting.
		if (fromSplash) {
			new AlertDialogHelper(SelectUser_Activity.this, getString(R.string.are_you_sure_to_exit_label))
					.showConfirmDialog(getString(R.string.yes_label), getString(R.string.no_label), "exit");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_user);
		
		// The extra is read only when present, so a missing extra keeps the false default.
		if (getIntent().hasExtra("fromSplash")) {
			fromSplash = getIntent().getBooleanExtra("fromSplash", false);
		}
		
		List<StudentDetail_Bean> uStudentList = PathshalaDbHelper.getInstance(this).getTeacherTable().getAllStudents();
		students.clear();
		for (StudentDetail_Bean student: uStudentList) {
			// Each student is wrapped separately, so a row that throws is skipped and the rest
			// still appear.
			try {
				AppLogger.logError("USER", student.getClassname() + "==" + student.getDivisionname() + " -- "
						+ student.getStudent_name());
				
				// Produces a label like "Asha\nClass : 5 | Division : B"; the newline splits it
				// over two lines in the cell.
				String name = student.getStudent_name() + "\nClass : " + student.getClassname() + " | Division : "
						+ student.getDivisionname();
				String picurl = student.getImagepath();
				
				students.add(new SelectUser_Bean(name, picurl, student.getId()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		studentGrid = (GridView) findViewById(R.id.studentList);
		
		studentAdapter = new SelectUserAdapter(this, students);
		
		studentGrid.setAdapter(studentAdapter);
	}
	
	@Override
	public void onStatus(String message) {
	}
	
	@Override
	public void WSDLStartedRequest() {
	}
	
	@Override
	public void WSDLREFRESHCOLLING(String message) {
	}
	
	@Override
	public void WSDLNoInternet() {
	}
	
	@Override
	public void WSDLFinishedWithException(Exception e) {
	}
	
	@Override
	public void WSDLFinished(String methodName, String response) {
	}
	
	@Override
	public void WSDLEndedRequest() {
	}
}
