/*
 * Plays one YouTube video full screen. newInstance stores the id in the fragment's arguments.
 * onCreateView inflates the player, ties it to the view lifecycle, lets the activity rotate with
 * the sensor and enters full screen, then hands the id to the player from its ready callback.
 */
package com.qualetro.pathshala;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.qualetro.sums.R;

import java.util.Objects;

public class YouTubeFragment extends Fragment {

    public static YouTubeFragment newInstance(String videoId) {
        YouTubeFragment fragment = new YouTubeFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;
    YouTubePlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_youtube_player_screen, container, false);

        playerView = rootView.findViewById(R.id.youtube_player_views);

        // The player view observes the view lifecycle, so it receives that lifecycle's events,
        // such as destruction, together with the fragment's view.
        getViewLifecycleOwner().getLifecycle().addObserver(playerView);

        // Throws NullPointerException when the fragment was created without arguments rather than
        // through newInstance.
        String videoId = Objects.requireNonNull(getArguments()).getString("videoId");

        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        playerView.enterFullScreen();
        // Loads the video once the player is ready
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Passing the fragment lifecycle lets the utility load the video when the fragment
                // is resumed and only cue it otherwise; 0f starts from the beginning.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, YouTubeFragment.this.getLifecycle(), videoId, 0f);
            }
        });

        return rootView;
    }
}
