// Stand-in for AppUpdater's com.github.javiersantos.appupdater.AppUpdater (library not served by
// any registry): an app-store update check. No store is reached here, so the check finds no
// newer version and shows nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {
    private final Context context;
    private Display display = Display.DIALOG;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public void start() {
        // Only logs here; the library asks the chosen store and shows its display when an update
        // exists.
        Log.d("AppUpdater", context.getPackageName() + ": no update found on " + updateFrom + ", no " + display + " shown");
    }
}
