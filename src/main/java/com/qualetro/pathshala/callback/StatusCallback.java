/*
 * Callback with one method that receives a status as a string.
 */
package com.qualetro.pathshala.callback;

public interface StatusCallback {
    public abstract void onStatus(String status);
}
