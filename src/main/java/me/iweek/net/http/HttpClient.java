/*
 * Small HTTP helpers built on HttpURLConnection, with the same timeouts on every request. get
 * hands the caller the open response body and throws on failure. post sends a URL-encoded form,
 * reads the whole answer as text, and turns every IOException into null.
 */
package me.iweek.net.http;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import me.iweek.util.AppUtil;

public final class HttpClient {

    /**
     * Milliseconds, applied to both connecting and reading.
     */
    private static final int TIMEOUT = 15000;

    private HttpClient() {
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /** The body of a GET; an IOException when the server can't be reached or answers an error. */
    public static InputStream get(Context context, String url) throws IOException {
        HttpURLConnection connection = open(url);
        // getResponseCode sends the request. Any status other than 200, including other 2xx codes,
        // throws.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        // The caller owns this stream and must close it.
        return connection.getInputStream();
    }

    /** POSTs the pairs as a form and returns the answer's text, or null when it fails. */
    public static String post(Context context, String url, List<BasicNameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Joins the pairs with '&' after encoding both halves. For example, (a, "x y") and (b,
            // "1") give "a=x+y&b=1", because URLEncoder writes a space as '+'.
            for (BasicNameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = open(url);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The try-with-resources closes the body before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return AppUtil.readStream(connection.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }
}
