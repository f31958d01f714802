/*
 * Callback that delivers a distance and a duration for a notification id.
 */
package com.qualetro.pathshala.wsdl;

public interface CallbackdirectionInterface {
    void GotDistanceDuration(String distance, String duration, int notificationId);
}
