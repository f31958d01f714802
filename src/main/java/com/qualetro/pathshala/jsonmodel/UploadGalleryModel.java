/*
 * Holds only an image path string and a class-name tag, with no accessors.
 */
package com.qualetro.pathshala.jsonmodel;

public class UploadGalleryModel
{
    private static transient  String TAG=UploadGalleryModel.class.getSimpleName();

    String img_path;
}
