// Stands in for the hospital's server (the backend the app calls at ThisApp.serverUrl): one record of its
// in-memory store. Keys are the JSON keys the app reads, which are the field names of its logic/model classes.
package hospserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> m) {
        super(m);
    }

    /** The value as text: "" for null, whole numbers without ".0". */
    public String s(String key) {
        return str(get(key));
    }

    public double d(String key) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        String t = str(v).trim();
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    public int i(String key) {
        return (int) d(key);
    }

    public boolean is(String key, String value) {
        return s(key).equals(value);
    }

    public Rec set(String key, Object value) {
        put(key, value);
        return this;
    }

    /** A shallow copy, for replies that add derived keys. */
    public Rec copy() {
        return new Rec(this);
    }

    /** A new record holding only the given keys. */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) r.put(k, get(k));
        return r;
    }

    @SuppressWarnings("unchecked")
    public List<Rec> list(String key) {
        Object v = get(key);
        if (v == null) return new ArrayList<>();
        List<Rec> out = new ArrayList<>();
        for (Object o : (List<Object>) v) out.add(o instanceof Rec ? (Rec) o : new Rec((Map<String, ?>) o));
        return out;
    }

    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && !((Double) v).isInfinite() && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    /** Turns parsed JSON (maps and lists of any kind) into Recs and lists of Recs, all the way down. */
    @SuppressWarnings("unchecked")
    static Object conv(Object o) {
        if (o instanceof Map) {
            Rec r = new Rec();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) r.put(e.getKey(), conv(e.getValue()));
            return r;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) l.add(conv(x));
            return l;
        }
        return o;
    }
}
