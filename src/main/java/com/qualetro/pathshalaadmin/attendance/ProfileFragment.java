/*
 * Shows a faculty user's profile in a swipe-to-refresh form, reading it from an encrypted cache
 * file rather than the network. onCreateView inflates the layout, fills a lazily created
 * ProfileViews holder with every view, sets the header, wires the refresh listener and then fills
 * the fields. A refresh repeats only the fill step. bindProfile decrypts and parses the cached
 * record into admin, and returns early if no record has ever been parsed. Otherwise it formats
 * dates, maps gender and nationality values to string resources and starts an image load.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ProfileFragment extends Fragment {

    View rootView;
    ProfileViews holder;

    AdminMasterModelAdmin admin;

    public ProfileFragment() {

    }

    /**
     * Converts a year-month-day date into weekday, day, abbreviated month and year, both in
     * English. Unparseable input returns the empty string; only ParseException is caught, so a
     * null input is not handled here.
     */
    public static String formatDate(String inputDate) {
        String parsedDate = "";
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        try {
            parsedDate = targetFormat.format(originalFormat.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    private void setupRefresh() {
        // Requires rootView, so this must run after inflation in onCreateView.
        getHolder().swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        getHolder().swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        getHolder().swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Reloads the profile from the local cache and stops the spinner right away.
            @Override
            public void onRefresh() {
                bindProfile(getHolder());
                getHolder().swipeContainer.setRefreshing(false);
            }
        });
    }

    private void setHeaderTitle() {
        getHolder().title.setText(Pathshala.getInstance().getResources().getString(R.string.teacher_profile_header_admin));
    }

    public void bindProfile(ProfileViews views) {

        // The profile is read from the encrypted cache file keyed by the faculty user id.
        try {
            // A missing preference gives 0 as the id suffix. The key names the cache file and also
            // serves as the decryption key.
            String cKey = "GetAllUserMasterByIdApk"+ PreferenceHelper
                    .readInt(getActivity(), "FACULTY_USER_ID", 0);
            String objdata = (String) FileObjectStore
                    .readFromFile(Pathshala.getInstance(),cKey);
            String data = CryptoUtils.decryptData(objdata,cKey);

            Gson gson = new GsonBuilder().create();
            // If reading or parsing fails, admin keeps its previous value, so a refresh after a
            // failed read shows the last parsed profile again.
            admin = gson.fromJson(data, AdminMasterModelAdmin.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Until a profile has been parsed once, every field is left untouched.
        if (admin == null) {
            return;
        }

            holder.username.setText(admin.getEmp_name());
            holder.designation.setText(admin.getDesignation());
            holder.dob.setText(formatDate(admin.getDob()));
            // The joining date is shown in the edt_diviname view.
            holder.joiningDate.setText(formatDate(admin.getJoining_Dt()));

            // F and M map to localized labels, and any other value is shown as stored. getGender
            // and getNationality are dereferenced outside the try, so they must be non-null here.
            if(admin.getGender().equals("F")) holder.gender.setText(Pathshala.getInstance().getResources().getString(R.string.faculty_label_ftype_admin));
            else if(admin.getGender().equals("M")) holder.gender.setText(Pathshala.getInstance().getResources().getString(R.string.fac_label_mtype_admin));
            else holder.gender.setText(admin.getGender());

            // Only the exact lowercase value indian is replaced by the resource string; other
            // spellings are shown as stored.
            if(admin.getNationality().equals("indian")) holder.nationality.setText(Pathshala.getInstance().getString(R.string.edt_set_nationality_admin));
            else holder.nationality.setText(admin.getNationality());
            holder.presentAddress.setText(admin.getPresent_Address());
            holder.presentCity.setText(admin.getPresent_City());
            // The numeric pin and mobile are turned into text; the mobile number is shown in the
            // contact1 field.
            holder.presentPin.setText(Integer.toString(admin.getPresent_Pin()));
            holder.presentState.setText(admin.getPresent_State());
            holder.contact1.setText(Long.toString(admin.getPresent_Mobile()));
            ImageLoader il = new ImageLoader(Pathshala.getInstance());

        try {
            // Without an image path, the load targets the bare image folder under the base URL. In
            // either case, spaces are encoded as %20 before loading.
            String nopic = AdminHelper.baseUrl+ "image/";
            il.load((admin.getImagePath() != null ? AdminHelper.baseUrl + admin.getImagePath() :nopic).replaceAll(" ", "%20"), holder.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the holder on first use, so bindViews, setupRefresh and bindProfile all share one
     * instance.
     */
    public ProfileViews getHolder() {
        if (holder == null) {
            holder = new ProfileViews();
        }
        return holder;
    }

    /**
     * Looks up every form view in rootView, so it must run after inflation and before bindProfile
     * writes to the views. The second contact label is hidden.
     */
    public void bindViews(ProfileViews holder) {
        holder.title = (TextView) rootView.findViewById(R.id.tv_title);
        holder.username = (EditText) rootView.findViewById(R.id.edtusername);
        holder.designation = (EditText) rootView.findViewById(R.id.edt_classname);
        holder.dob = (TextView) rootView.findViewById(R.id.edt_dob);
        holder.gender = (TextView) rootView.findViewById(R.id.edt_pin);
        holder.joiningDate = (EditText) rootView.findViewById(R.id.edt_diviname);

        holder.presentAddress = (EditText) rootView.findViewById(R.id.edt_prstadd);
        holder.presentCity = (EditText) rootView.findViewById(R.id.edt_prstcity);
        holder.presentPin = (EditText) rootView.findViewById(R.id.edt_prstpin);
        holder.presentState = (EditText) rootView.findViewById(R.id.edt_prststate);
        holder.presentMobile = (EditText) rootView.findViewById(R.id.edt_prstmobile);
        holder.nationality = (EditText) rootView.findViewById(R.id.edt_nationality);

        holder.userImage = (ImageView) rootView.findViewById(R.id.user_image);
        holder.refreshButton = (ImageView)rootView.findViewById(R.id.btn_refresh);
        holder.contact1Label = (TextView)rootView.findViewById(R.id.tv_contact1);
        holder.contact2Label= (TextView)rootView.findViewById(R.id.tv_contact2);
        holder.contact1= (EditText)rootView.findViewById(R.id.edt_contact1);
        holder.contact2= (EditText)rootView.findViewById(R.id.edt_contact2);
        holder.uanLabel = (TextView)rootView.findViewById(R.id.uan_textview);
        holder.uan = (EditText)rootView.findViewById(R.id.uan_edittext);
        holder.contact2Label.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_profile_layout_admin, container, false);
        bindViews(getHolder());
        setHeaderTitle();
        setupRefresh();
        bindProfile(getHolder());
        return rootView;
    }


    /**
     * Plain holder for the form's views, filled once by bindViews and used by setupRefresh,
     * setHeaderTitle and bindProfile.
     */
    public class ProfileViews {
        SwipeRefreshLayout swipeContainer;
        TextView title;
        EditText username;
        EditText contact1;
        TextView contact1Label;
        EditText contact2;
        TextView contact2Label;
        EditText designation;
        TextView dob;
        TextView gender;
        EditText joiningDate;

        EditText presentAddress;
        EditText presentCity;
        EditText presentPin;
        EditText presentState;
        EditText presentMobile;
        EditText nationality;
        ImageView userImage;
        ImageView refreshButton;
        TextView uanLabel;
        EditText uan;
    }

}
