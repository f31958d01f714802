/*
 * Shows one student's profile from values passed in through newInstance. They are stored in the
 * arguments Bundle under fixed keys, read back into fields in onCreate, and written into the views
 * by populate() after bindViews() has looked the views up. A swipe to refresh repeats populate()
 * with the same stored fields, so it redraws the same values rather than fetching new ones.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.sums.R;

public class StudentProfileFragment extends Fragment {

    public View rootView;
    SwipeRefreshLayout swipeContainer;
    String dob;
    String username, uan, className;
    /**
     * Each field is set only from the arguments in onCreate and is null when its key was absent.
     */
    String division, userImageUrl, esarname, gender, fatherName, fatherMobile, motherMobile, address;
    TextView genderText, dobText;
    EditText usernameEdit, classEdit, divisionEdit, esarnameEdit, uanEdit;
    TextView esarnameLabel, uanLabel;
    View separatorView;
    ImageView userImage;
    EditText fatherNameEdit, fatherMobileEdit, motherMobileEdit, addressEdit;



    public StudentProfileFragment() {


    }

    /**
     * The first eight parameters go to keys nparm1 to nparm8 in order, and the parent and address
     * values go to named keys; onCreate must read back the same keys.
     */
    public static StudentProfileFragment newInstance(String username, String className, String dob, String division, String userImageUrl,
                                                     String esarname, String uan, String gender, String FatherMobile, String MotherMobile,
                                                     String FatherName, String Address) {
        StudentProfileFragment fragment = new StudentProfileFragment();
        Bundle args = new Bundle();
        args.putString("nparm1", username);
        args.putString("nparm2", className);
        args.putString("nparm3", dob);
        args.putString("nparm4", division);
        args.putString("nparm5", userImageUrl);
        args.putString("nparm6", esarname);
        args.putString("nparm7", uan);
        args.putString("nparm8", gender);

        args.putString("father_mobile", FatherMobile);
        args.putString("mother_mobile", MotherMobile);
        args.putString("father_name", FatherName);
        args.putString("address_address", Address);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires bindViews() to have run, since every view field is used here; gender must be
     * non-null because equals is called on it, and any value other than "F" shows the male label.
     */
    public void populate() {
        ImageLoader imageLoader = new ImageLoader(Pathshala.getInstance());
        usernameEdit.setText(username);
        classEdit.setText(className);
        divisionEdit.setText(division);
        if (gender.equals("F")) {
            genderText.setText(Pathshala.getInstance().getString(R.string.female_label));
        } else
            genderText.setText(Pathshala.getInstance().getString(R.string.male_label));
        // The image is requested only when a URL was supplied; otherwise the layout's image stays.
        if (userImageUrl != null) {
            imageLoader.displayImage(userImageUrl, userImage);
        }
        if (dob != null) {
            // A null date of birth leaves dobText with its layout text; otherwise
            // ProfileFragment.formatDate produces the shown text.
            dobText.setText(ProfileFragment.formatDate(dob));
        }
        // A null value hides both the label and its field.
        if (esarname != null) {
            esarnameLabel.setVisibility(View.VISIBLE);
            esarnameEdit.setVisibility(View.VISIBLE);
            esarnameEdit.setText(esarname);
        } else {
            esarnameLabel.setVisibility(View.GONE);
            esarnameEdit.setVisibility(View.GONE);

        }
        // Only the label and separator are toggled here; the uan field keeps its layout visibility
        // either way.
        if (uan != null) {
            uanLabel.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            uanEdit.setText(uan);

        } else {
            uanLabel.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

        // A missing father name shows empty text, while the missing mobile numbers and address
        // below show "0".
        if (fatherName != null) {
            fatherNameEdit.setText(fatherName);
        } else {
            fatherNameEdit.setText("");
        }

        if (fatherMobile != null) {
            fatherMobileEdit.setText(fatherMobile);
        } else {
            fatherMobileEdit.setText("0");
        }

        if (motherMobile != null) {
            motherMobileEdit.setText(motherMobile);
        } else {
            motherMobileEdit.setText("0");
        }

        if (address != null) {
            addressEdit.setText(address);
        } else {
            addressEdit.setText("0");
        }

    }

    /**
     * Looks up every view inside rootView, so it must run after onCreateView has inflated the
     * layout.
     */
    public void bindViews() {
        uanLabel = (TextView) rootView.findViewById(R.id.uan_students_textview);
        TextView usernameLabel = (TextView) rootView.findViewById(R.id.tvusername);
        esarnameLabel = (TextView) rootView.findViewById(R.id.tv_esarname);
        TextView classnameLabel = (TextView) rootView.findViewById(R.id.tv_classname);
        TextView dobLabel = (TextView) rootView.findViewById(R.id.tv_dob);
        dobText = (TextView) rootView.findViewById(R.id.edt_dob);
        TextView genderLabel = (TextView) rootView.findViewById(R.id.tv_gender);
        TextView divisionLabel = (TextView) rootView.findViewById(R.id.tv_diviname);
        separatorView = (View) rootView.findViewById(R.id.view1);
        uanEdit = (EditText) rootView.findViewById(R.id.uan_students_edittext);
        usernameEdit = (EditText) rootView.findViewById(R.id.edtusername);
        esarnameEdit = (EditText) rootView.findViewById(R.id.edt_esarname);
        classEdit = (EditText) rootView.findViewById(R.id.edt_classname);
        divisionEdit = (EditText) rootView.findViewById(R.id.edt_diviname);
        genderText = (TextView) rootView.findViewById(R.id.edt_gender);
        userImage = (ImageView) rootView.findViewById(R.id.user_image);
        fatherNameEdit=(EditText)rootView.findViewById(R.id.edt_father_name);
        fatherMobileEdit=(EditText)rootView.findViewById(R.id.edt_father_mobile);
        motherMobileEdit=(EditText)rootView.findViewById(R.id.edt_mother_mobile);
        addressEdit=(EditText)rootView.findViewById(R.id.edt_parAddress);
    }

    /**
     * Reads the values stored by newInstance; a key spelled differently there would leave the
     * field null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            username = getArguments().getString("nparm1");
            className = getArguments().getString("nparm2");
            dob = getArguments().getString("nparm3");
            division = getArguments().getString("nparm4");
            userImageUrl = getArguments().getString("nparm5");
            esarname = getArguments().getString("nparm6");
            uan = getArguments().getString("nparm7");
            gender = getArguments().getString("nparm8");
            fatherMobile=getArguments().getString("father_mobile");
            motherMobile=getArguments().getString("mother_mobile");
            fatherName=getArguments().getString("father_name");
            address = getArguments().getString("address_address");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false so the container only supplies layout parameters and the fragment
        // manager attaches the view.
        rootView = inflater.inflate(R.layout.all_students_profile_admin, container, false);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        // Binding must come before populate(), which writes into the bound views.
        bindViews();

        populate();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The colours are set on each refresh; populate() then rewrites the same stored
                // values, and the indicator is stopped once it returns.
                swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
                populate();
                swipeContainer.setRefreshing(false);
            }
        });
        return rootView;
    }
}
