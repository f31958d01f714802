/*
 * Declares an empty class with no fields or methods.
 */
package com.qualetro.pathshala.documents;

public class FileDownloader {
}
