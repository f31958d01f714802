/*
 * Resolves the images folder under the app's cache directory and creates it, together with any
 * missing parents, when it does not exist yet.
 */
package com.qualetro.pathshala.imageloader;

import android.content.Context;

import java.io.File;

/**
 * The on-disk store of the images loaded in this session: a folder in the app's cache, made
 * ready when the store is opened.
 */
public class SessionStore {

    private final File cacheDir;

    public SessionStore(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
