// Stand-in for the Bridge HTTP library's com.afollestad.bridge.Callback (library not served by any
// registry): told of download progress and of the response, on the main thread.
package com.afollestad.bridge;

public abstract class Callback {

    /** percent is 0..100, or -1 (with total -1) when the server gave no length. */
    public void progress(Request request, int current, int total, int percent) {
    }

    /** response is null when no response came (then e says why). */
    public abstract void response(Request request, Response response, RequestException e);
}
