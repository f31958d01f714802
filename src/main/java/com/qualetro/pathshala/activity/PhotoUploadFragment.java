/*
 * Shows the event details from the arguments and lets the user pick photos. Each pick is copied
 * into app storage and added to paths and thumbnails, two lists the grid adapter shows directly.
 * submit disables the button and sends the record request; the reply comes back in WSDLFinished.
 * On success that method starts one upload per path with the record id, sets shouldGoBack and
 * presses Back; every failure path enables the button again.
 */
package com.qualetro.pathshala.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ImageGridAdapter;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.services.UploadPhotosService;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_SaveEventsPhotos;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Second step of the gallery upload: the event and classes chosen in FacultyUploadGalleryFragment,
 * a description and the photos picked here. Submit saves the event photo record
 * (App_InsertUpdateEventPhotoDetails) and hands each photo, with the record's id, to
 * UploadPhotosService. After a submit, shouldGoBack tells the dashboard to pop both steps.
 */
public class PhotoUploadFragment extends Fragment implements WSDLEventInterface {
    /**
     * Request code that lets onActivityResult tell this picker's result from others.
     */
    private static final int PICK_PHOTOS = 3101;

    /**
     * Set only after the record is saved and uploads have started, just before Back is pressed.
     */
    public boolean shouldGoBack = false;

    View rootView;
    EditText descriptionEdit;
    Button submitButton;
    ImageGridAdapter adapter;
    /**
     * paths and thumbnails are parallel and both are held by the adapter, so entries are added
     * together and the adapter is notified afterwards.
     */
    List<String> paths = new ArrayList<>();
    List<Bitmap> thumbnails = new ArrayList<>();
    FacultyMasterModel faculty;
    int userId;

    public static PhotoUploadFragment newInstance(String classData, int eventId, int yearId, long eventDateMillis,
                                                  String yearName, String selectedClasses, String eventName, String publishDateTime) {
        PhotoUploadFragment f = new PhotoUploadFragment();
        Bundle b = new Bundle();
        b.putString("ClassData", classData);
        b.putInt("Event_Id", eventId);
        b.putInt("Year_Id", yearId);
        b.putLong("EventDate", eventDateMillis);
        b.putString("Year_Name", yearName);
        b.putString("SelectedClasses", selectedClasses);
        b.putString("Event_Name", eventName);
        b.putString("PublishDate", publishDateTime);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_upload, container, false);
        faculty = Pathshala.getInstance().getFacultyLoginModel();
        userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // The arguments come from newInstance and are assumed present.
        Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.upload_event_name)).setText(args.getString("Event_Name") + " [ " + args.getString("Year_Name") + " ]");
        ((TextView) rootView.findViewById(R.id.upload_classes)).setText(args.getString("SelectedClasses"));
        descriptionEdit = (EditText) rootView.findViewById(R.id.upload_description);
        RecyclerView grid = (RecyclerView) rootView.findViewById(R.id.upload_photo_grid);
        grid.setLayoutManager(new GridLayoutManager(Pathshala.getInstance(), 3));
        adapter = new ImageGridAdapter(getActivity(), paths, thumbnails, true);
        grid.setAdapter(adapter);
        rootView.findViewById(R.id.upload_pick_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Lets the picker return several images at once.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos_label)), PICK_PHOTOS);
            }
        });
        submitButton = (Button) rootView.findViewById(R.id.upload_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    /** Picked photos are copied into the app's media folder, so the grid's delete never touches the originals. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel or an empty result leave the list unchanged.
        if (requestCode != PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multiple picks arrive as ClipData and a single pick as getData, so both are checked.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                String name = AppHelper.getFileName(Pathshala.getInstance(), uri);
                File copy = new File(AppHelper.getExternalMediaDir(Pathshala.getInstance()),
                        "Gallery_" + System.currentTimeMillis() + "_" + (name == null ? "photo.jpg" : name));
                AppHelper.copyStreamToFile(Pathshala.getInstance().getContentResolver().openInputStream(uri), copy);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at 1/8 of width and height, e.g. 4000×3000 becomes 500×375, 1/64 of the
                // pixels, enough for a grid cell.
                options.inSampleSize = 8;
                paths.add(copy.getAbsolutePath());
                thumbnails.add(BitmapFactory.decodeFile(copy.getAbsolutePath(), options));
            } catch (Exception e) {
                // A photo that fails to copy is skipped and the rest are still added.
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    void submit() {
        // Submitting with no photos only shows a hint.
        if (paths.isEmpty()) {
            Toast.makeText(getActivity(), R.string.select_photos_label, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so a second tap cannot send a second record while the first is pending.
        submitButton.setEnabled(false);
        Bundle args = getArguments();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The event date and today's date are both sent as yyyy-MM-dd.
        new Webservice_SaveEventsPhotos(this, Pathshala.getInstance()).CallWS(0, args.getInt("Event_Id"), faculty.getSchool_Id(),
                args.getString("Event_Name"), dateFormat.format(new Date(args.getLong("EventDate"))), args.getInt("Year_Id"),
                dateFormat.format(new Date()), 1, 0, args.getString("ClassData"), userId,
                descriptionEdit.getText().toString().trim(), args.getString("PublishDate"), null);
    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        if (!"App_InsertUpdateEventPhotoDetails".equals(methodName)) {
            return;
        }
        String eventPhotoId = null;
        try {
            Response response = new Response(methodName, result);
            if (response.isSuccess()) {
                // The service may answer with an array or a single object; the id is read from the
                // first row either way.
                JSONObject row = response.isArray() ? new JSONArray(response.getResponse()).getJSONObject(0)
                        : new JSONObject(response.getResponse());
                eventPhotoId = row.optString("Event_Photo_ID", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing, empty or "0" id means no record was saved, so nothing is uploaded and the
        // button comes back.
        if (eventPhotoId == null || eventPhotoId.isEmpty() || eventPhotoId.equals("0")) {
            submitButton.setEnabled(true);
            Toast.makeText(Pathshala.getInstance(), R.string.error_uploading_label, Toast.LENGTH_SHORT).show();
            return;
        }
        // One service start per photo, each carrying the same record id, school and user.
        for (String path : paths) {
            Intent upload = new Intent(Pathshala.getInstance(), UploadPhotosService.class);
            upload.putExtra("ImageName", path);
            upload.putExtra("uplid", eventPhotoId);
            upload.putExtra("SchoolId", String.valueOf(faculty.getSchool_Id()));
            upload.putExtra("UserId", String.valueOf(userId));
            Pathshala.getInstance().startService(upload);
        }
        // Set before onBackPressed so the dashboard already sees it when Back is handled; the
        // button stays disabled.
        shouldGoBack = true;
        Toast.makeText(Pathshala.getInstance(), R.string.upload_started_label, Toast.LENGTH_SHORT).show();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // Re-enabled so the user can try again; no message is shown.
        submitButton.setEnabled(true);
    }

    @Override
    public void WSDLNoInternet() {
        submitButton.setEnabled(true);
        Toast.makeText(Pathshala.getInstance(), R.string.no_internet_label, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String TYPE) {
    }
}
