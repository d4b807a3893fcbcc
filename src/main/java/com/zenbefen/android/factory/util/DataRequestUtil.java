/*
 * Runs HTTP GETs and form POSTs on a shared cached thread pool and hands each body, decoded as
 * UTF-8, to a listener on the main thread. request and post both go through call, which queues
 * fetch on EXECUTOR and posts either the text or the exception's message back through a
 * main-looper Handler. fetch and EXECUTOR are public, and the image loader in this document reuses
 * them to download raw bytes.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests off the main thread and answers on it.
 */
public class DataRequestUtil {
    /**
     * A cached pool reuses an idle thread or starts a new one for each queued task, so requests
     * run side by side with no fixed limit.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final DataRequestUtil instance = new DataRequestUtil();

    /**
     * The context is ignored, and every caller gets the same instance, which holds no state.
     */
    public static DataRequestUtil getInstance(Context context) {
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // A null form makes fetch send a GET with no body.
        call(url, null, success, error);
    }

    /**
     * Posts the params as a form.
     */
    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, HashMap<String, Object> params) {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null". The builder percent-encodes
            // keys and values, so {q: "a b"} is sent as q=a%20b.
            form.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        call(url, form.build().getEncodedQuery(), success, error);
    }

    private void call(String url, String form, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // This Handler is made on the calling thread but bound to the main looper, so both
        // listeners run on the UI thread whichever thread called request or post.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                // The whole body is read into memory before it is decoded.
                String result = new String(fetch(url, form), StandardCharsets.UTF_8);
                // success is called without a null check, so callers must pass one.
                main.post(() -> success.successResponse(result));
            } catch (Exception e) {
                // String.valueOf turns a null message into "null", so the error listener always
                // gets text.
                String message = String.valueOf(e.getMessage());
                main.post(() -> {
                    if (error != null) {
                        error.errorResponse(message);
                    }
                });
            }
        });
    }

    /**
     * The body of a GET, or of a form POST when form is not null; an HTTP error status throws.
     */
    public static byte[] fetch(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits up to 10 s to connect and up to 15 s for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            if (form != null) {
                // setDoOutput must come before getOutputStream. Writing the form sends the body
                // before the response code is read below.
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status of 400 or more becomes an IOException such as "HTTP 404", and call passes
            // that message to the error listener.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read blocks until bytes arrive and returns -1 at the end of the stream, which
                // ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } finally {
            // Runs on every path, including a thrown error status, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
