// Stand-in for the Bridge HTTP library's com.afollestad.bridge.Request (library not served by any
// registry): one GET over HttpURLConnection, reading the body in bufferSize chunks.
package com.afollestad.bridge;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Request {
    private final RequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());

    Request(RequestBuilder builder) {
        this.builder = builder;
    }

    public String url() {
        return builder.url;
    }

    void start(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response response;
                try {
                    response = execute(callback);
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.response(Request.this, null, new RequestException(e.getMessage(), e));
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.response(Request.this, response, null);
                    }
                });
            }
        }, "bridge-request").start();
    }

    private Response execute(final Callback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                final int total = connection.getContentLength();
                byte[] buffer = new byte[Math.max(1, builder.bufferSize)];
                int read = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                    read += n;
                    final int current = read;
                    final int percent = total > 0 ? (int) (100L * current / total) : -1;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.progress(Request.this, current, total, percent);
                        }
                    });
                }
                in.close();
            }
            return new Response(code, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
