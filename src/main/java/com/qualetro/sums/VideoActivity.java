/*
 * Plays one video, given as a path in the launching intent, in a VideoView with standard media
 * controls, and resumes from the same spot after the activity is stopped or recreated. onCreate
 * reads the path and any saved position. onStart prepares the player and starts it once ready.
 * onStop records the position and stops playback. The position is also saved into the instance
 * state so that it survives recreation.
 */
package com.qualetro.sums;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualetro.pathshala.navigation.LocationConfigActivity;

public class VideoActivity extends LocationConfigActivity {


    private VideoView videoView;
    private TextView bufferingText;
    /**
     * Playback position in milliseconds; 0 means no saved position.
     */
    private int playTime = 0;
    /**
     * Stays empty if the intent has no "video_path" extra.
     */
    private String videoPath ="";


    private void setupPlayer() {
        bufferingText.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.setVideoPath(videoPath);
            // Without a saved position the player seeks to 1 ms rather than 0. The same seek is
            // repeated in onPrepared so it is applied once the player is ready.
            if (playTime > 0) {
                videoView.seekTo(playTime);
            } else {
                videoView.seekTo(1);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Hides the buffering label only once the media is prepared, just before
                    // playback starts.
                    bufferingText.setVisibility(View.INVISIBLE);
                    if (playTime > 0) {
                        videoView.seekTo(playTime);
                    } else {
                        videoView.seekTo(1);
                    }
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds to 1 ms at the end but does not restart, leaving the video paused at
                    // the start.
                    videoView.seekTo(1);
                }
            });
        }
    }

    private void stopPlayback() {
        videoView.stopPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        bufferingText = findViewById(R.id.buffering_textview);
        videoView = findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        //get intent extras
        if (getIntent().hasExtra("video_path")) {
            videoPath = getIntent().getStringExtra("video_path");
        }

        if (savedInstanceState != null) {
            // Restores the position written by onSaveInstanceState, e.g. 42,000 resumes 42 seconds
            // in.
            playTime = savedInstanceState.getInt("play_time");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses here only on versions below N; on newer versions playback continues while paused
        // and stops in onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("play_time", videoView.getCurrentPosition());
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is read before stopPlayback, because stopping releases the player and the
        // position would be lost, and onStart then resumes from it.
        playTime = videoView.getCurrentPosition();
        stopPlayback();
    }

}
