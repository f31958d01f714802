/*
 * Static helpers shared by the screens, most of which reach the application through
 * Pathshala.getInstance() instead of a passed context. Every network check reduces to
 * isNetworkConnected. The file helpers build paths under the app's media folder plus
 * Constants.CATCHEFOLDER and create folders as they go. The file keys and the attendance settings
 * are stored through PrefHelper's second store under fixed key names. The one instance field
 * serves only the instance-method network aliases.
 */
package com.qualetro.pathshala.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: network state, URLs, files and images, version, base64, the
 * per-folder file keys and the attendance settings.
 */
public class AppHelper {

    /**
     * Used only by the instance network checks; the static helpers take their own context or fall
     * back to app().
     */
    private final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    /**
     * Helpers called without a context still reach storage and preferences through this
     * application context.
     */
    private static Context app() {
        return Pathshala.getInstance();
    }

    // ---- network ----

    public static boolean isNetworkConnected(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and a null manager or a null
        // info both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * This method and the five variants after it are aliases of isNetworkConnected, so they always
     * give the same answer.
     */
    public boolean isAnyNetworkConnected() {
        return isNetworkConnected(context);
    }

    public boolean isNetworkAvailable() {
        return isNetworkConnected(context);
    }

    public boolean isInternetAvailable() {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Wi-Fi or Ethernet, or a mobile network faster than 2G. */
    public static boolean isConnectedToFastNetwork(Context context) {
        // Checked first so that the info read again below is known to be non-null.
        if (!isNetworkConnected(context)) return false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any connection that isn't mobile, such as Wi-Fi or Ethernet, counts as fast.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return true;
        // Only these 2G-era subtypes count as slow; newer or unknown subtypes fall to default and
        // count as fast.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    // ---- urls ----

    /** An absolute http(s) address; a relative path from the server is not one. */
    public static boolean isValidUrl(String url) {
        // Both checks run on the trimmed text. URLUtil wants an http or https address and
        // Patterns.WEB_URL wants the shape of a web address, so "/files/a.pdf" fails the first
        // check.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url.trim()) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isUrl(String url) {
        return isValidUrl(url);
    }

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/|live/)|youtu\\.be/)([A-Za-z0-9_-]{6,})");

    public static boolean isYoutubeUrl(String url) {
        // find() is used instead of matches(), so surrounding text or extra parameters still
        // match.
        return url != null && YOUTUBE_ID.matcher(url).find();
    }

    public static String getYoutubeVideoId(String url) {
        // Gives an empty string, never null, for a null url or an address with no match.
        if (url == null) return "";
        Matcher m = YOUTUBE_ID.matcher(url);
        return m.find() ? m.group(1) : "";
    }

    // ---- app ----

    public static int getVersionCode(Context context) {
        try {
            // Gives 0 only when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void showAlertMessage(Context context, String message) {
        // A dialog is never shown over an activity that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Asks for the storage (or, from Android 13, images) permission; true when already held. */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        // From API 33 (TIRAMISU), reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        // The answer arrives later in the activity's onRequestPermissionsResult under requestCode;
        // false here only means the request was made.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    // ---- files ----

    /** The app's folder on the shared media storage, or its private files folder when there is none. */
    public static String getExternalMediaDir(Context context) {
        // A null context falls back to the application.
        if (context == null) context = app();
        File[] dirs = context.getExternalMediaDirs();
        // The order is the first media dir if present, then the app's external files dir, then its
        // internal files dir, so a path is always returned.
        File dir = dirs != null && dirs.length > 0 && dirs[0] != null ? dirs[0] : context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static File mediaFolder(String sub) {
        // The path is <media dir>/<CATCHEFOLDER>/<sub>. Sub may itself hold separators, as with
        // getMediaUri's "7/Gallery", and every level is created.
        File dir = new File(getExternalMediaDir(app()) + File.separator + Constants.CATCHEFOLDER + File.separator + sub);
        dir.mkdirs();
        return dir;
    }

    public static File createImageFile() throws IOException {
        // createTempFile adds a random part after the prefix, so two photos taken in the same
        // second still get distinct files.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", mediaFolder("Camera"));
    }

    /** A new file for a picked image (type 1) or document (other), in the user's gallery folder. */
    public static Uri getMediaUri(int type, String name, int userId) {
        // For example, type 1, name "pic" and userId 7 give
        // <media>/<CATCHEFOLDER>/7/Gallery/<millis>_pic.jpg; any other type gives Documents and
        // .pdf. Only the folders are created here, not the file.
        File dir = mediaFolder(userId + File.separator + (type == 1 ? "Gallery" : "Documents"));
        return Uri.fromFile(new File(dir, new Date().getTime() + "_" + name + (type == 1 ? ".jpg" : ".pdf")));
    }

    public static String getFileName(Context context, Uri uri) {
        String name = null;
        // Only content uris are asked for a display name; file and other uris fall through to
        // their last path segment.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) name = cursor.getString(index);
                }
            }
        }
        // getName() drops any folder part the provider puts in the display name.
        return name != null ? new File(name).getName() : uri.getLastPathSegment();
    }

    /**
     * The caller keeps ownership of the input stream, which is read to its end but never closed
     * here. The target file must have a parent folder.
     */
    public static void copyStreamToFile(InputStream in, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file, which ends the recursion. Children are deleted first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child);
        file.delete();
    }

    // ---- images ----

    /** Turns a camera photo upright using the orientation written in its EXIF data. */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) throws IOException {
        // The input comes back unchanged when there is nothing to read or, below, when no turn is
        // needed.
        if (bitmap == null || path == null) return bitmap;
        // Any orientation other than plain 90, 180 or 270, mirrored ones included, maps to 0 and
        // leaves the bitmap as it is.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new rotated bitmap; the source bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as JPEG into the app's temporary image folder; returns the file's path. */
    public static String saveBitmapToFile(Bitmap bitmap, String name) {
        // A file of the same name in the temp folder is overwritten.
        File file = new File(mediaFolder("Temp"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            // null tells the caller that the write failed.
            return null;
        }
        return file.getAbsolutePath();
    }

    // ---- encoding and file keys ----

    public static String base64Encode(String value) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Decode(String value) {
        // DEFAULT decoding accepts line breaks, so output of either wrap mode decodes.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The key an encrypted file in this folder was written with (see CryptoUtils.encryptFile). */
    public static String getGeneratedFileValue(String folderName) {
        // Keyed per folder, so folder "Gallery" uses "Generated_File_Key_Gallery"; nothing saved
        // reads as an empty string.
        return PrefHelper.getString2(app(), "Generated_File_Key_" + folderName, "");
    }

    public static void saveGeneratedFileValue(String folderName, String key) {
        PrefHelper.putString2(app(), "Generated_File_Key_" + folderName, key);
    }

    // ---- attendance settings ----

    public static void saveShortCodes(String[] shortCodes) {
        // Stored as a JSON array string, so {"P","A"} becomes ["P","A"].
        PrefHelper.putString2(app(), "Attendance_Short_Codes", new JSONArray(java.util.Arrays.asList(shortCodes)).toString());
    }

    public static String[] getShortCodes() {
        try {
            // An unset value reads as "[]" and gives an empty array, and JSON that can't be read
            // also gives an empty array.
            JSONArray array = new JSONArray(PrefHelper.getString2(app(), "Attendance_Short_Codes", "[]"));
            String[] codes = new String[array.length()];
            for (int i = 0; i < codes.length; i++) codes[i] = array.getString(i);
            return codes;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Defaults when nothing is stored: freeze is off, notes are on and taken-allowed is off.
     */
    public static boolean getFreezeAttendance() {
        return PrefHelper.getBoolean2(app(), "Freeze_Attendance", false);
    }

    public static boolean getAttendanceNotes() {
        return PrefHelper.getBoolean2(app(), "Attendance_Notes", true);
    }

    public static boolean isAttendanceTakenAllowed() {
        return PrefHelper.getBoolean2(app(), "Attendance_Taken_Allowed", false);
    }
}
