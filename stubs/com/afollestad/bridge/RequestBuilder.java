// Stand-in for the Bridge HTTP library's com.afollestad.bridge.RequestBuilder (library not served
// by any registry): a GET request being set up.
package com.afollestad.bridge;

public class RequestBuilder {
    final String url;
    int bufferSize = 4096;

    RequestBuilder(String url) {
        this.url = url;
    }

    /** Bytes read at a time, so also how often progress is reported. */
    public RequestBuilder bufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    /** Starts the request on a background thread; the callback is called on the main thread. */
    public Request request(Callback callback) {
        Request request = new Request(this);
        request.start(callback);
        return request;
    }
}
