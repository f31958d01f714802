/*
 * Shows classrooms that have cameras, one row per entry with the classroom name, and hands a
 * tapped row to a separate camera-viewer app through an explicit intent. The click handler packs
 * the entry's camera fields, its remaining time and the user id into extras. If starting that
 * activity throws with a message that names the viewer's package, a dialog offers to open the
 * viewer's store listing; any other failure is only printed.
 */
package com.qualetro.pathshala.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.beanclasses.camera_bean;
import com.qualetro.sums.R;

import java.util.List;

import android.text.TextUtils;

public class CameraListAdapter extends BaseAdapter {

    Context context;
    List<camera_bean> cameras;
    /**
     * Passed unchanged to the viewer as the user_id extra on every launch.
     */
    int userId = 0;

    public CameraListAdapter(Context context, List<camera_bean> cameras, Activity activity, int userId) {
        this.context = context;
        this.cameras = cameras;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position or through getItem.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse. The name and the click listener
        // are reset on every call, so a recycled view never keeps an earlier row's data.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.camera_list, null, false);
        }

        ((TextView) convertView.findViewById(R.id.txt_camera)).setText(cameras.get(position)
                .getClassroomName());

        // The listener captures this call's position and reads the entry from the list at tap
        // time. If the list has shrunk by then, get throws and the exception is caught below; its
        // message does not name the package, so no dialog appears.
        convertView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent cameraIntent = new Intent(Intent.ACTION_VIEW);
                    // Setting both the component and the package pins the intent to the viewer
                    // app, so no other app can answer it. When the viewer is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch below
                    // handles.
                    cameraIntent.setComponent(new ComponentName("com.qualetro.sumsipcamv2", "com.qualetro.sumsipcam.MainActivity"));
                    cameraIntent.setPackage("com.qualetro.sumsipcamv2");
                    cameraIntent.putExtra("Camera", cameras.get(position).getCamera());
                    cameraIntent.putExtra("ClassroomName", cameras.get(position).getClassroomName());
                    cameraIntent.putExtra("CameraUrl", cameras.get(position).getCameraUrl());
                    cameraIntent.putExtra("isFromSums", true);
                    // isFromSums is always true here, and default_time carries the entry's
                    // getLeftTime value.
                    cameraIntent.putExtra("default_time", cameras.get(position).getLeftTime());
                    cameraIntent.putExtra("user_id", userId);

                    context.startActivity(cameraIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorString = e.getMessage();
                    // offer to install the camera app when it is missing
                    if (!TextUtils.isEmpty(errorString)) {
                        // The package name in the message is the only thing that separates a
                        // missing viewer from other failures. Messages that are null, empty or do
                        // not name the package lead to no dialog.
                        if (errorString.contains("com.qualetro.sumsipcamv2")) {
                            new AlertDialog.Builder(context).setMessage(
                                    "Sums IpCamera not found. To use this feature, install Sums IpCamera from play store?")
                                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Tries the store app's market scheme first. If no
                                                // activity handles that scheme, it falls back to the
                                                // web listing, which a browser opens.
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                        .parse("market://details?id=com.qualetro.sumsipcamv2")));
                                            } catch (ActivityNotFoundException anfe) {
                                                context.startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=com.qualetro.sumsipcamv2")));
                                            }
                                        }
                                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

                                // Declining only closes the dialog, and nothing is retried.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }
                }
            }
        });


        return convertView;
    }
}
