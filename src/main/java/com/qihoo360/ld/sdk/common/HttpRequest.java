/*
 * Builds and runs a plain GET request: HttpRequestBuilder collects URL-encoded query parameters
 * and appends them to a base URL, build creates an HttpRequest, and readBody opens the connection,
 * checks the status through HttpResponse and returns the body as a string. Failures reach the
 * caller as HttpException, carrying either the bad status code or the underlying IOException. When
 * sslCertCheck is set and trustedHosts is non-empty, an HTTPS connection gets a HostTrustManager
 * built from a copy of those hosts and a HostVerifier. The connection is disconnected after the
 * body is read.
 */
package com.qihoo360.ld.sdk.common;

import android.support.annotation.NonNull;

import welsarel.HostTrustManager;
import welsarel.HostVerifier;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 基于HttpURLConnection的简单GET请求。
 */
public final class HttpRequest {
    private final URL url;
    private final Map<String, String> headers;
    private final Set<String> trustedHosts;
    private final boolean sslCertCheck;


    private HttpRequest(URL url, Map<String, String> headers,boolean sslCertCheck, Set<String> trustedHosts) {
        this.url = url;
        this.headers = headers;
        this.sslCertCheck = sslCertCheck;
        this.trustedHosts = trustedHosts;
    }

    private void applyHeaders(HttpURLConnection conn) {
        for (String name : headers.keySet()) {
            String value = headers.get(name);
            conn.setRequestProperty(name, value);
        }
    }

    /**
     * @return string content.
     */
    public String readBody() throws HttpException, IOException {
        // Decodes the whole body with the platform default charset; the finally closes the
        // response and disconnects whether or not reading throws.
        HttpResponse res = openConnection();
        try {
            return IoUtils.readString(res.connection.getInputStream());
        } finally {
            IoUtils.closeQuietly(res);
        }
    }

    /**
     * Returns an HttpResponse with status 200–399, or throws: a bad status arrives already as an
     * HttpException and is rethrown, while an IOException from opening or configuring is wrapped
     * in a new HttpException after the connection is disconnected.
     */
    private HttpResponse openConnection() throws HttpException {
        IOException exception = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            Logger2.logDebug("checkAuth mIsOpenSSLCertCheck: " + sslCertCheck);
            if (sslCertCheck) {
                // Copies trustedHosts so later changes to the builder's public set do not affect
                // this connection; null becomes an empty set, which skips the custom SSL setup.
                Set<String> hostCopy = trustedHosts == null ? new HashSet<String>() : new HashSet<>(trustedHosts);
                // Plain HTTP connections and an empty host set keep the platform's default SSL
                // handling.
                if (conn instanceof HttpsURLConnection && !hostCopy.isEmpty()) {
                    HttpsURLConnection sslConn = (HttpsURLConnection) conn;
                    // Any failure in this block, such as an unavailable algorithm, is only logged,
                    // and the request goes on with the default SSL settings.
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        SecureRandom sr = SecureRandom.getInstanceStrong();
                        //构建证书管理器
                        TrustManager trustManager = new HostTrustManager(hostCopy, 1);

                        sslContext.init(null, new TrustManager[]{trustManager}, sr);
                        sslConn.setSSLSocketFactory(sslContext.getSocketFactory());
                        //构建链接服务器验证
                        sslConn.setHostnameVerifier(new HostVerifier(1));
                    } catch (Exception e) {
                        Logger2.logException("authSSL", e);
                    }
                }
            }
            // Asks the server to close the connection after this response rather than keep it
            // alive.
            conn.setRequestProperty("Connection", "close");
            // Waits up to 45 s to connect and 60 s for reads; a timeout is an IOException and ends
            // up wrapped in an HttpException.
            conn.setConnectTimeout(45 * 1000);
            conn.setReadTimeout(60 * 1000);
            Logger2.logDebug("GET:%s", url);
            conn.setRequestMethod("GET");
            applyHeaders(conn);
            // The HttpResponse constructor sends the request and checks the status; an
            // HttpException it throws is passed on after the connection is freed.
            try {
                return new HttpResponse(conn);
            } catch (HttpException e) {
                try {
                    // Frees the error stream before disconnecting; closeQuietly skips it if
                    // getErrorStream returned null.
                    IoUtils.closeQuietly(conn.getErrorStream());
                } catch (Exception ignored) {
                    //ignore
                }
                conn.disconnect();
                throw e;
            }
        } catch (IOException e) {
            // Kept so the final HttpException carries the cause; the code below runs only on this
            // path, since the try either returns or throws.
            exception = e;
        }
        // The error body is read even when logging is off, because the argument is evaluated
        // before logDebug checks its flag; any failure here is ignored.
        if (conn != null) {
            try {
                Logger2.logDebug("error request url:%s,error:%s",
                        url, IoUtils.readString(conn.getErrorStream()));
            } catch (Exception e) {
                //ignore
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        throw new HttpException(exception);
    }

    /**
     * Collects query parameters and SSL options; sslCertCheck and trustedHosts are public fields
     * set directly before build.
     */
    public static final class HttpRequestBuilder {
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        public boolean sslCertCheck = false;
        public Set<String> trustedHosts =  null;


        /**
         * Stores value.toString() URL-encoded as UTF-8, e.g. "a b" becomes "a+b"; a null value is
         * kept so build writes "key=" with nothing after it. The key is not encoded, and adding
         * the same key twice keeps only the last value.
         */
        public HttpRequestBuilder addParam(@NonNull String key, Object value) throws UnsupportedEncodingException {
            if (value == null) {
                params.put(key, null);
            } else {
                params.put(key, URLEncoder.encode(value.toString(), "UTF-8"));
            }
            return this;
        }

        public HttpRequest build(@NonNull String urlString) throws MalformedURLException {
            StringBuilder urlBuilder = new StringBuilder(urlString);
            if (urlString.endsWith("/")) {
                urlBuilder.deleteCharAt(urlString.length() - 1);
            }
            if (!urlString.contains("?")) {
                //路径后拼数据
                urlBuilder.append("?");
            } else if (!urlString.endsWith("&")) {
                //path中包含?.但是没以&结束；结尾加&
                urlBuilder.append("&");
            }
            int i = 0;
            for (String paramName : params.keySet()) {
                urlBuilder.append(paramName);
                String paramValue = params.get(paramName);
                urlBuilder.append("=");
                if (paramValue != null) {
                    urlBuilder.append(paramValue);
                }
                // Writes "&" between pairs but not after the last one; i counts the pairs written
                // so far.
                if (i < params.size() - 1) {
                    urlBuilder.append("&");
                }
                i++;
            }

            URL url = new URL(urlBuilder.toString());
            return new HttpRequest(url, headers, sslCertCheck,trustedHosts);
        }

    }

    /**
     * Wraps a connection whose request is sent by getResponseCode in the constructor; only 200–399
     * is accepted, so 304 passes and 404 throws HttpException(404).
     */
    public static final class HttpResponse implements Closeable {

        final HttpURLConnection connection;
        private final int statusCode;

        public HttpResponse(HttpURLConnection connection) throws HttpException {
            this.connection = connection;
            try {
                this.statusCode = connection.getResponseCode();
                Logger2.logDebug("Response response code:" + statusCode + " ");
                if (statusCode < 200 || statusCode >= 400) {
                    throw new HttpException(statusCode);
                }
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }

        @Override
        public void close() {
            try {
                IoUtils.closeQuietly(connection.getInputStream());
            } catch (Exception e) {
                //ignore
            }
            connection.disconnect();
        }
    }
}
