/*
 * Sends form-encoded POST requests and hands the reply back as an HttpResponse holding the status
 * code and the raw body bytes. Each call runs on a new thread, and the result is posted to the
 * main looper, so listeners can touch views. A reply, a failed status and an exception all reach
 * the listener. An exception yields null, and a status of 400 or more yields the error body.
 */
package com.sh.androidptsdk.common.util;

import android.os.Handler;
import android.os.Looper;

import com.sh.androidptsdk.utils.DGGLogUtils;
import com.sh.androidptsdk.utils.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    /**
     * Its onPostGet does nothing by default; callers subclass it and override that method.
     */
    public static class HttpListener {
        protected void onPostGet(HttpResponse httpResponse) {
        }
    }

    /** Posts on a thread of its own; the listener gets the answer, or null, on the main thread. */
    public static void httpPostString(final String url, final HashMap<String, Object> params, final HttpListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // Builds key=value pairs joined by '&', with each side URL-encoded as UTF-8,
                    // and a null value becomes the text "null". For example, {name: "a b", n: 3}
                    // gives name=a+b&n=3, in the map's iteration order.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each to connect and to read; a timeout throws, and the listener
                    // then gets null.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    // Statuses from 400 up carry their body on the error stream, which can be
                    // null, so the read loop checks for it.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    conn.disconnect();
                    response = new HttpResponse(code, bytes.toByteArray());
                } catch (Exception e) {
                    DGGLogUtils.e("httpPostString " + url, e);
                }
                final HttpResponse result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPostGet(result);
                    }
                });
            }
        }).start();
    }
}
