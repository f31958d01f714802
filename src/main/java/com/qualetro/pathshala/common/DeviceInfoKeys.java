/*
 * Keys accepted by DeviceInfo.getValue; each one needs its own case there.
 */
package com.qualetro.pathshala.common;

/** The device facts DeviceInfo can tell. */
public enum DeviceInfoKeys {
    DEVICE_HARDWARE_MODEL
}
