package com.ixravel.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP client of the office's server: sends JSON with the app's Basic credential and returns the
 * reply's body as text.
 */
public abstract class WebClient {
    private static final String TAG = "WebClient";

    /**
     * The server's address without a trailing slash, e.g. "http://127.0.0.1:8080", taken from the
     * Java system property ixravel.server.
     */
    public static final String SERVER_ADDRESS_APP = System.getProperty("ixravel.server");

    public abstract void error(Exception e, String msg);

    public abstract String getAuth();

    public abstract void warningLog(String tag, String message);

    public abstract SSLSocketFactory getSSLSocketFactory()
        throws KeyManagementException, NoSuchAlgorithmException;

    /**
     * Sends payload by POST (or a GET when post is false) to url and returns the reply's body;
     * "NO_INTERNET" when the server can't be reached, "CLIENT_ERROR" on any other failure.
     */
    public String doHttp(String url, String payload, boolean post) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(getSSLSocketFactory());
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Authorization", "Basic " + getAuth());
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write((payload == null ? "" : payload).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            conn.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            warningLog(TAG, "server not reached: " + url + " " + e);
            return "NO_INTERNET";
        } catch (Exception e) {
            error(e, "WebClient.doHttp " + url);
            return "CLIENT_ERROR";
        }
    }
}
