// Backend stand-in: one parsed HTTP request (query, form and multipart fields, headers, files).
package com.lorsatra.exchange.server;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** A request as the handlers see it: every parameter (query, form, multipart text) by name. */
public final class Req {
    /** An uploaded file part. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path without the leading slash and without the query, e.g. "appApi/user/login". */
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final List<FilePart> files;
    final State state;
    final StandInServer server;

    Req(StandInServer server, State state, String method, String path, Map<String, String> params,
        Map<String, String> headers, List<FilePart> files) {
        this.server = server;
        this.state = state;
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.files = files;
    }

    /** A request-less context for replies the server pushes by itself (English texts). */
    static Req internal(StandInServer server, State state) {
        return new Req(server, state, "PUSH", "", new LinkedHashMap<String, String>(),
                new LinkedHashMap<String, String>(), Collections.<FilePart>emptyList());
    }

    static Req parse(StandInServer server, State state, RecordedRequest rr) {
        HttpUrl url = rr.getRequestUrl();
        String path = url == null ? rr.getPath() : url.encodedPath();
        try {
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                List<String> values = url.queryParameterValues(name);
                // The app's interceptor appends platform/sign/version after the call's own
                // parameters; the first value is the call's own.
                params.put(name, values.isEmpty() || values.get(0) == null ? "" : values.get(0));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        Headers h = rr.getHeaders();
        for (int i = 0; i < h.size(); i++) {
            headers.put(h.name(i).toLowerCase(), h.value(i));
        }
        List<FilePart> files = new ArrayList<>();
        String contentType = headers.getOrDefault("content-type", "");
        byte[] body = rr.getBody().clone().readByteArray();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(contentType, body, params, files);
        }
        return new Req(server, state, rr.getMethod(), path, params, headers,
                Collections.unmodifiableList(files));
    }

    static void parseForm(String body, Map<String, String> into) {
        if (body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params,
                                       List<FilePart> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.indexOf('"', 1));
        }
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.add(new FilePart(name, fileName, partType, content));
            } else if (name != null) {
                String text = new String(content, StandardCharsets.UTF_8);
                // Retrofit's Gson converter writes a @Part String as a JSON string: unquote it.
                if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                    text = text.substring(1, text.length() - 1);
                }
                params.put(name, text);
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String needle = key + "=\"";
        int i = 0;
        while ((i = head.indexOf(needle, i)) >= 0) {
            // Make sure "name" does not match inside "filename".
            if (i > 0 && Character.isLetter(head.charAt(i - 1))) {
                i += needle.length();
                continue;
            }
            int s = i + needle.length();
            int e = head.indexOf('"', s);
            return e < 0 ? null : head.substring(s, e);
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- parameter access ----

    public String str(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    public String str(String name, String dflt) {
        String v = str(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    /** A parameter that must be present and non-empty; otherwise errno 1 "... is required". */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new Fail(1, tr(name + " is required", name + "不能为空"));
        }
        return v;
    }

    public int integer(String name, int dflt) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            return dflt;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(1, tr(name + " is not a number", name + "格式错误"));
        }
    }

    public BigDecimal decimal(String name) {
        String v = need(name);
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw new Fail(1, tr(name + " is not a number", name + "格式错误"));
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** True when the app asked for Chinese (header language=1). */
    public boolean chinese() {
        return "1".equals(header("language"));
    }

    /** Picks the English or Chinese text by the language header. */
    public String tr(String en, String zh) {
        return chinese() ? zh : en;
    }

    /** The token's user, or errno 401 (the app then opens its login screen). */
    public State.User user() {
        State.User u = state.userByToken(header("token"));
        if (u == null) {
            throw new Fail(401, tr("Please log in again", "请重新登录"));
        }
        return u;
    }

    /** The token's user or null (for endpoints that also answer signed-out callers). */
    public State.User userOrNull() {
        return state.userByToken(header("token"));
    }

    public String baseUrl() {
        return server.url();
    }
}
