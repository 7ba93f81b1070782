/*
 * Wraps one HTTP request for the route handlers. The constructor splits and URL-decodes the raw
 * query into query. json() parses the body on first use and caches it. obj() then replaces that
 * cache with an object whose missing keys are filled from the query, so the typed getters i, io,
 * l, s, need and needText all read the merged object. The session token comes from the
 * Teldezo-Token header or a cookie. parts() splits a multipart body on its boundary into name,
 * filename, content type and bytes.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the area handlers see it: method, path, query, path parameters, the JSON body
 * (or multipart parts), and the logged-in user found from the Teldezo-Token header.
 */
final class Req {

    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<String>> headers;
    final byte[] body;
    final Store store;
    /** The user of the session, or null when the request has no valid token. */
    User user;
    String token;
    /** Message for the envelope of a successful [R] reply; null = the default. */
    String message;

    private JsonElement json;

    Req(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.store = store;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(k), decode(v));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The token of the Teldezo-Token header, else of a "token"/"Teldezo-Token" cookie. */
    String findToken() {
        String t = header("Teldezo-Token");
        if (t != null && !t.trim().isEmpty()) {
            return t.trim();
        }
        String cookie = header("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equals("token") || kv[0].equalsIgnoreCase("Teldezo-Token"))) {
                    return kv[1].trim();
                }
            }
        }
        return null;
    }

    /** The logged-in user; a 401 when there is none. */
    User me() {
        if (user == null) {
            throw ApiError.login();
        }
        return user;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JsonNull when empty); a 400 when it is not JSON. */
    JsonElement json() {
        if (json == null) {
            try {
                json = J.parse(text());
            } catch (JsonParseException e) {
                throw ApiError.bad("请求格式错误");
            }
        }
        return json;
    }

    /** The body as an object; {} for an empty body. Query parameters fill keys the body lacks. */
    JsonObject obj() {
        JsonElement e = json();
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (!o.has(q.getKey())) {
                o.addProperty(q.getKey(), q.getValue());
            }
        }
        json = o;
        return o;
    }

    int i(String k, int def) {
        return J.i(obj(), k, def);
    }

    Integer io(String k) {
        return J.io(obj(), k);
    }

    long l(String k, long def) {
        return J.l(obj(), k, def);
    }

    String s(String k) {
        return J.s(obj(), k);
    }

    /** A required integer field; a 400 naming the field when missing. */
    int need(String k) {
        Integer v = io(k);
        if (v == null) {
            throw ApiError.bad("缺少参数 " + k);
        }
        return v;
    }

    /** A required non-empty text field. */
    String needText(String k) {
        String v = s(k);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.bad("缺少参数 " + k);
        }
        return v.trim();
    }

    int page() {
        return Math.max(0, i("page", 0));
    }

    /** A multipart part. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The parts of a multipart/form-data body (empty when the body is not multipart). */
    List<Part> parts() {
        List<Part> out = new ArrayList<>();
        String ct = header("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) {
            return out;
        }
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return out;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            out.add(new Part(name, filename, type, data));
            pos = next;
        }
        return out;
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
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

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
