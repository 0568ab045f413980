package com.lorrorex.courser.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the backend stand-in: path, the route it matched with the segments its "*"
 * stood for, query and form parameters, the Range header and the caller's session.
 */
final class Call {

    /** Thrown by a signed-in handler when the call has no valid session: answered as status 16. */
    static final class SignedOut extends RuntimeException {
    }

    /** Thrown by a handler that refuses the call: answered with HTTP 403 and this status. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String errorInfo) {
            super(errorInfo);
            this.status = status;
        }
    }

    final String path;

    String route;

    List<String> parts;

    private final Map<String, String> params = new HashMap<>();

    private final Map<String, byte[]> files = new HashMap<>();

    /** The body of a JSON request, or null. */
    String json;

    /** The Range header ("bytes=N-"), or null. */
    final String range;

    Call(HttpExchange exchange) throws IOException {
        path = exchange.getRequestURI().getPath();
        range = exchange.getRequestHeaders().getFirst("Range");
        parse(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(bytes.toString("UTF-8"));
        } else if (type != null && type.startsWith("application/json")) {
            json = bytes.toString("UTF-8");
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(bytes.toString("ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** Text parts become parameters; a file part keeps its bytes and its file name is the parameter. */
    private void multipart(String body, String boundary) throws UnsupportedEncodingException {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String name = headerValue(part.substring(0, head), "name");
            String fileName = headerValue(part.substring(0, head), "filename");
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
            if (fileName == null) {
                params.put(name, new String(content, "UTF-8"));
            } else {
                params.put(name, fileName);
                files.put(name, content);
            }
        }
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The bytes of the multipart file part of that name, or null. */
    byte[] file(String name) {
        return files.get(name);
    }

    private void parse(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    String param(String name) {
        return params.get(name);
    }

    /** The parameter as a number, or def when it is missing or not a number. */
    int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String part(int index) {
        return parts.get(index);
    }

    /** The session id sent, or null for a guest (no id, empty, or the text "null"). */
    String session() {
        String sid = params.get("session_id");
        return sid == null || sid.isEmpty() || "null".equals(sid) ? null : sid;
    }

    /** The signed-in user's id; a guest gets {@link SignedOut}. */
    int user() {
        if (session() == null) {
            throw new SignedOut();
        }
        return BackendServer.store().userOf(session());
    }
}
