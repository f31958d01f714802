/*
 * Displays an image from a URL in an ImageView by handing both to Glide, bound to the Context
 * given at construction.
 */
package com.qualetro.app.utilitiesadmin.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a remote image into an ImageView (through Glide, which caches and decodes off the main thread).
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Same as displayImage; both names lead to one Glide request, so either can be called.
     */
    public void load(String url, ImageView imageView) {
        displayImage(url, imageView);
    }
}
