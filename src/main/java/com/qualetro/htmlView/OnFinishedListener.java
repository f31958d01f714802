/*
 * Callback from DecryptUnzipWebViewAsync, delivered on the main thread when its step ends.
 */
package com.qualetro.htmlView;

/** Told when the web bundle step of the splash screen is over. */
public interface OnFinishedListener {
    void onFinished();
}
