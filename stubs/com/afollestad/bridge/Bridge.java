// Stand-in for the Bridge HTTP library's com.afollestad.bridge.Bridge (library not served by any
// registry): the client that builds requests.
package com.afollestad.bridge;

public class Bridge {
    private static final Bridge CLIENT = new Bridge();

    public static Bridge client() {
        return CLIENT;
    }

    /** A GET request for the URL. */
    public RequestBuilder get(String url) {
        return new RequestBuilder(url);
    }
}
