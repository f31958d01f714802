package com.qualetro.pathshala.services;

/**
 * Uploads an archive of event photos to the gallery uploader, the way the event photo screen
 * does: the file of the "ImageName" extra, with the "uplid", "SchoolId" and "UserId" extras as
 * the request's parameters (UploaderService does the work).
 */
public class UploadPhotosService extends UploaderService {
}
