/*
 * Replaces the screen's action bar content with the custom layout and wires its back image to the
 * activity's back handling, so any back override in the activity also runs on a tap. A screen
 * without a support action bar is left unchanged.
 */
package com.qualetro.pathshala.drawer;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.sums.R;

/**
 * Puts the app's own title bar (layout actionbar_layout) in the action bar of a screen; its back
 * arrow acts as the Back key.
 */
public class ActionBarHelper {

    public static void setupActionBar(final AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        // DISPLAY_SHOW_CUSTOM alone replaces all display options, hiding the title and home icon
        // and leaving only the custom view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_layout);
        View back = actionBar.getCustomView().findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
