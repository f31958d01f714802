/*
 * An AsyncTask whose background step returns at once, then reports through OnFinishedListener. A
 * caller starts it with execute() and carries on from onFinished, so the splash flow keeps one
 * path whether or not there is work to do.
 */
package com.qualetro.htmlView;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the step that unpacks the app's encrypted offline web bundle after an update. This
 * build has no bundle and no decoder for one (the home page is loaded from the school's server by
 * MainActitivity_html), so the step does no work and only tells the splash screen to go on.
 */
public class DecryptUnzipWebViewAsync extends AsyncTask<Void, Void, Void> {

    private final OnFinishedListener listener;

    public DecryptUnzipWebViewAsync(OnFinishedListener listener, Context context) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the listener may touch views directly.
        listener.onFinished();
    }
}
