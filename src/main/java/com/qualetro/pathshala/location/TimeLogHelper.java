/*
 * Formats the current moment in the default time zone on a 24-hour clock; the English locale keeps
 * the digits ASCII whatever the device language.
 */
package com.qualetro.pathshala.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time written to the location log. */
public class TimeLogHelper {

    public static String getTimeLog() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
