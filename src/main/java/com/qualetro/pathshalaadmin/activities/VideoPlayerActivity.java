/*
 * Plays one local video file, taking its path from the "video_path" extra and playing it in the
 * layout's MxVideoPlayerWidget. The widget is kept in a static field that onDestroy clears only
 * while it still points at this activity's view.
 */
package com.qualetro.pathshalaadmin.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.sums.R;

import hb.xvideoplayer.MxVideoPlayerWidget;

import java.io.File;

public class VideoPlayerActivity extends AppCompatActivity {

    static MxVideoPlayerWidget videoPlayer;

    String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_admin);

        videoPlayer = (MxVideoPlayerWidget) findViewById(R.id.video_player);

        if(getIntent().hasExtra("video_path")) {
            videoPath = getIntent().getStringExtra("video_path");
        }

        // getStringExtra can return null even when the key exists. An empty path is not filtered
        // out and still goes to the player.
        if (videoPath != null) {
            // The last argument is the file name, so "/videos/a.mp4" is shown as "a.mp4".
            videoPlayer.startPlay(new File(videoPath).getAbsolutePath(), 0, new File(videoPath).getName());
        }

    }

    @Override
    protected void onDestroy() {
        // Because the field is static, another instance may already have replaced it; clearing
        // only a match leaves that newer widget in place.
        if (videoPlayer == findViewById(R.id.video_player)) {
            videoPlayer = null;
        }
        super.onDestroy();
    }

}
