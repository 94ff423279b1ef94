package com.qihoo.sdk.report.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report server, which cannot be had: an HTTP server on this machine that takes
 * the report SDK's uploads (POST form k=app key, c=Base64 of the record's JSON) on any path,
 * answers 200 and keeps each upload so a test can read it. Tests and the start example start it;
 * the app never does. Point the SDK at it with the system property report.server = url().
 */
public final class ReportServer {

    /** One upload as received. */
    public static final class Upload {
        public final String path;
        public final String appKey;
        /** The record's JSON text (c decoded), or the raw body when it was no such form. */
        public final String record;

        Upload(String path, String appKey, String record) {
            this.path = path;
            this.appKey = appKey;
            this.record = record;
        }

        @Override
        public String toString() {
            return path + " " + appKey + " " + record;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();

    private ReportServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 and the port (0: any free port). */
    public static ReportServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReportServer reportServer = new ReportServer(http);
        http.createContext("/", reportServer::handle);
        http.start();
        return reportServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Waits up to timeoutMillis for an upload whose record contains text; null if none came. */
    public synchronized Upload awaitUpload(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Upload upload : uploads) {
                if (upload.record.contains(text)) {
                    return upload;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        String record = body;
        if (form.containsKey("c")) {
            try {
                record = new String(Base64.getDecoder().decode(form.get("c")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                record = form.get("c");
            }
        }
        synchronized (this) {
            uploads.add(new Upload(exchange.getRequestURI().getPath(), form.get("k"), record));
            notifyAll();
        }
        byte[] answer = "{\"errno\":0}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    return new LinkedHashMap<>();
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Start example: java ...ReportServer [port]; prints each upload as it arrives. */
    public static void main(String[] args) throws Exception {
        ReportServer reportServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("report server at " + reportServer.url() + " (set -Dreport.server=" + reportServer.url() + ")");
        int seen = 0;
        while (true) {
            synchronized (reportServer) {
                reportServer.wait(1000);
                List<Upload> all = reportServer.uploads;
                for (; seen < all.size(); seen++) {
                    System.out.println(all.get(seen));
                }
            }
        }
    }
}
