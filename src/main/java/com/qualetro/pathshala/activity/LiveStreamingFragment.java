/*
 * Builds argument bundles through three factories and turns them into a screen in onCreateView. A
 * recorded event with a file path gets a VideoView playing that file. Every other case hides the
 * video and shows a status line that names the room and says whether the user hosts or joined it.
 */
package com.qualetro.pathshala.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

/**
 * The room of one live streaming event. The video engine of a live room is not part of this app:
 * this screen names the event and its room and says who is in it (the host who started it, or a
 * viewer who joined). A recorded event plays its file from the school server.
 */
public class LiveStreamingFragment extends Fragment {

    /** The faculty member who has just created the event and goes live at once. */
    public static LiveStreamingFragment newLiveInstance(String roomId, String eventName, boolean isHost) {
        // The other factories start from this bundle and add their extra keys to it.
        LiveStreamingFragment f = new LiveStreamingFragment();
        Bundle b = new Bundle();
        b.putString("RoomId", roomId);
        b.putString("EventName", eventName);
        b.putBoolean("isHost", isHost);
        f.setArguments(b);
        return f;
    }

    /** Start from the event list: the creator hosts the room, other teachers view it. */
    public static LiveStreamingFragment newFacultyInstance(int schoolId, int sessionId, boolean teacher, int createdBy, String roomId, String eventName) {
        // The teacher flag becomes isHost, choosing the hosting status text.
        LiveStreamingFragment f = newLiveInstance(roomId, eventName, teacher);
        f.getArguments().putInt("SchoolId", schoolId);
        f.getArguments().putInt("SessionId", sessionId);
        f.getArguments().putInt("CreatedBy", createdBy);
        return f;
    }

    /** A recorded event (isRecorded) plays filePath; otherwise the viewer joins the room. */
    public static LiveStreamingFragment newSavedEventInstance(int schoolId, int sessionId, boolean isRecorded, String filePath, String roomId, String eventName) {
        // Saved events are always opened as a viewer, never as host.
        LiveStreamingFragment f = newLiveInstance(roomId, eventName, false);
        f.getArguments().putInt("SchoolId", schoolId);
        f.getArguments().putInt("SessionId", sessionId);
        f.getArguments().putBoolean("isRecorded", isRecorded);
        f.getArguments().putString("FilePath", filePath);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_streaming, container, false);
        // Missing arguments fall back to an empty bundle, giving a blank name and the
        // joined-viewer text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) rootView.findViewById(R.id.live_event_name)).setText(args.getString("EventName", ""));
        TextView status = (TextView) rootView.findViewById(R.id.live_status);
        VideoView video = (VideoView) rootView.findViewById(R.id.live_video);
        String filePath = args.getString("FilePath");
        // The recorded branch also needs a non-empty path; otherwise the room status is shown
        // instead.
        if (args.getBoolean("isRecorded", false) && filePath != null && !filePath.isEmpty()) {
            status.setText(getString(R.string.streaming_recorded_label));
            video.setVisibility(View.VISIBLE);
            video.setMediaController(new MediaController(getActivity()));
            // Paths starting with "http" (also "https") are used as given; others are joined to
            // SERVER_URL_PATH with one slash, e.g. "videos/a.mp4" and "/videos/a.mp4" both become
            // SERVER_URL_PATH + "/videos/a.mp4".
            video.setVideoURI(Uri.parse(filePath.startsWith("http") ? filePath
                    : Constants.SERVER_URL_PATH + (filePath.startsWith("/") ? "" : "/") + filePath));
            video.start();
        } else {
            video.setVisibility(View.GONE);
            // The room id fills the format argument of the chosen status string.
            status.setText(getString(args.getBoolean("isHost", false) ? R.string.streaming_hosting_label
                    : R.string.streaming_joined_label, args.getString("RoomId")));
        }
        return rootView;
    }
}
