/*
 * Stand-in for the dHttp library, which no package registry serves: a small working replacement
 * written from its callers. Real HTTP over HttpURLConnection on a worker thread; the answer goes
 * to the callback on the main looper.
 */
package com.wangdongxu.dhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class dHttp {

    /** The answer of one request: {@code status} is the HTTP code, or -1 when nothing came back. */
    public interface Callback {
        void onResponse(int status, String body);
    }

    private static ExecutorService pool;
    private static Handler main;

    public static void init(Context context) {
        pool = Executors.newCachedThreadPool();
        main = new Handler(Looper.getMainLooper());
    }

    public static void release() {
        if (pool != null) {
            pool.shutdown();
        }
        pool = null;
    }

    /** POSTs {@code body} (GET when it is null) to {@code url} and hands the answer to {@code callback}. */
    public static void request(final String url, final String body, final Map<String, String> headers,
            final String contentType, final Callback callback) {
        if (pool == null) {
            init(null);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String text = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        if (contentType != null) {
                            connection.setRequestProperty("Content-Type", contentType);
                        }
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    text = bytes.toString("UTF-8");
                } catch (Exception e) {
                    status = -1;
                }
                final int finalStatus = status;
                final String finalText = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(finalStatus, finalText);
                    }
                });
            }
        });
    }

    /** GET {@code url}. */
    public static void a(String url, Callback callback) {
        request(url, null, null, null, callback);
    }
}
