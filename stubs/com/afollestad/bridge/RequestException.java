// Stand-in for the Bridge HTTP library's com.afollestad.bridge.RequestException (library not
// served by any registry): a request that got no response.
package com.afollestad.bridge;

public class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
