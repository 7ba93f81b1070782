package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers of the stand-in backend: records are Gson JsonObjects; these read their fields
 * leniently (numbers given as text, missing keys, nulls) and build new ones.
 */
final class J {

    /** Writes replies: nulls kept (the envelope's "data":null must be there), no HTML escaping. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return new JsonParser().parse(text);
    }

    static String write(JsonElement e) {
        return GSON.toJson(e);
    }

    /** Any value as a JSON tree: JsonElement as is, text/number/boolean as primitives, collections, maps. */
    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(tree(o));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(tree(o));
        }
        return a;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static Integer io(JsonObject o, String k) {
        if (!has(o, k)) {
            return null;
        }
        JsonElement e = o.get(k);
        if (!e.isJsonPrimitive()) {
            return null;
        }
        try {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 1 : 0;
            }
            String s = p.getAsString().trim();
            return s.isEmpty() || "null".equals(s) ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static int i(JsonObject o, String k, int def) {
        Integer v = io(o, k);
        return v == null ? def : v;
    }

    static long l(JsonObject o, String k, long def) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(o.get(k).getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static Double dout(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return null;
        }
        try {
            return Double.parseDouble(o.get(k).getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static double d(JsonObject o, String k, double def) {
        Double v = dout(o, k);
        return v == null ? def : v;
    }

    static String s(JsonObject o, String k) {
        if (!has(o, k)) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static boolean b(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String s = p.getAsString();
        return "1".equals(s) || "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s);
    }

    /** The child object, or null. */
    static JsonObject o(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    /** The child array, or a new empty one (not attached). */
    static JsonArray a(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** The child array, created and attached when missing. */
    static JsonArray arrayOf(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    /** The child object, created and attached when missing. */
    static JsonObject objectOf(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonObject()) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    /** Integers from an array of numbers or texts, or from a comma list ("3,15,7"). */
    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (!has(o, k)) {
            return out;
        }
        JsonElement e = o.get(k);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Integer v = x.isJsonPrimitive() ? io(obj("v", x), "v") : null;
                if (v != null) {
                    out.add(v);
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().split(",")) {
                try {
                    if (!part.trim().isEmpty()) {
                        out.add((int) Double.parseDouble(part.trim()));
                    }
                } catch (NumberFormatException ignored) {
                    // skip
                }
            }
        }
        return out;
    }

    static List<Long> longs(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        for (JsonElement x : a(o, k)) {
            try {
                out.add((long) Double.parseDouble(x.getAsString()));
            } catch (RuntimeException ignored) {
                // skip
            }
        }
        if (out.isEmpty() && has(o, k) && o.get(k).isJsonPrimitive()) {
            for (Integer v : ints(o, k)) {
                out.add(v.longValue());
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonObject o, String k) {
        return objects(a(o, k));
    }

    static JsonArray toArray(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** A copy holding only the given keys that are present. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (src != null && src.has(k)) {
                out.add(k, src.get(k).deepCopy());
            }
        }
        return out;
    }

    /** Copies every key of src (or only the given ones) onto target. */
    static void merge(JsonObject target, JsonObject src, String... keys) {
        if (src == null) {
            return;
        }
        if (keys.length == 0) {
            for (Map.Entry<String, JsonElement> e : src.entrySet()) {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        } else {
            for (String k : keys) {
                if (src.has(k)) {
                    target.add(k, src.get(k).deepCopy());
                }
            }
        }
    }

    /** One 0-based page of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static boolean containsInt(JsonArray a, int v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsInt() == v) {
                return true;
            }
        }
        return false;
    }
}
