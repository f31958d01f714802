/*
 * Answers a DeviceInfoKeys question from android.os.Build. Only the hardware model is known, and
 * any other key gives an empty string.
 */
package com.qualetro.pathshala.common;

import android.content.Context;
import android.os.Build;

/** Facts about this device, sent with the registration requests and written to the log. */
public class DeviceInfo {

    public static String getValue(Context context, DeviceInfoKeys key) {
        switch (key) {
            case DEVICE_HARDWARE_MODEL:
                return Build.MANUFACTURER + " " + Build.MODEL;
            default:
                return "";
        }
    }
}
