// Stand-in for the Bridge HTTP library's com.afollestad.bridge.Response (library not served by any
// registry): status code and body of a finished request.
package com.afollestad.bridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Response {
    private final int code;
    private final byte[] body;

    Response(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    /** Writes the body to the file and returns it. */
    public File asFile(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        return file;
    }
}
