// Stand-in for the Firebase Realtime Database SDK: one JSON-like tree kept in memory, with the
// SDK's listeners, queries and snapshots, so the app runs with no server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Turns snapshots into model classes and objects into maps; @Exclude members are skipped. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override public boolean hasIgnoreMarker(AnnotatedMember m) {
                    return m.hasAnnotation(Exclude.class) || super.hasIgnoreMarker(m);
                }
            });
    // Sorted as ASCII, so fixed-width push keys compare like the times they encode.
    private static final String ALPHABET =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Nested TreeMaps (children in key order) with Long, Double, String or Boolean leaves. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler main;
    private long lastPushTime;
    private int pushCounter;

    /** A live listener and what it was last told, so only real changes reach it. */
    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        Object last;
        Map<String, Object> lastChildren = Collections.emptyMap();
        volatile boolean active = true;   // read on the main thread: removal drops queued events

        Registration(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query; this.value = value; this.child = child;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Accepted so start-up code runs as written; the data stays in memory. */
    public void setPersistenceEnabled(boolean enabled) {}

    public DatabaseReference getReference() { return new DatabaseReference(this, new String[0]); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, split(path)); }

    // ---- used by Query, DatabaseReference and DataSnapshot ----

    /** Applies every path of a (multi-path) write, then tells the listeners once. */
    synchronized Task<Void> update(String[] base, Map<String, Object> values) {
        // Normalised first, so a value that can't be stored fails before anything is written.
        List<Object[]> writes = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            writes.add(new Object[] {concat(base, split(e.getKey())), normalise(e.getValue())});
        }
        for (Object[] w : writes) root = put(root, (String[]) w[0], 0, w[1]);
        for (Registration r : registrations) deliver(r, false);
        return Tasks.forResult(null);
    }

    synchronized DataSnapshot snapshot(Query q) { return new DataSnapshot(q.key(), result(q)); }

    synchronized void addValue(Query q, ValueEventListener l) {
        Registration r = new Registration(q, l, null);
        registrations.add(r);
        deliver(r, true);
    }

    synchronized void addChild(Query q, ChildEventListener l) {
        Registration r = new Registration(q, null, l);
        registrations.add(r);
        deliver(r, true);
    }

    synchronized void single(Query q, ValueEventListener l) {
        DataSnapshot s = snapshot(q);
        post(() -> l.onDataChange(s));
    }

    /** Matches on the path only, so a listener added through a query comes off its plain ref too. */
    synchronized void remove(String[] path, Object listener) {
        registrations.removeIf(r -> {
            boolean hit = (r.value == listener || r.child == listener) && Arrays.equals(r.query.path, path);
            if (hit) r.active = false;
            return hit;
        });
    }

    /** 8 chars of milliseconds, 4 of a same-millisecond counter, 8 random: unique and time-sorted. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);   // never runs backwards
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        StringBuilder sb = new StringBuilder(encode(now, 8)).append(encode(pushCounter, 4));
        for (int i = 0; i < 8; i++) sb.append(ALPHABET.charAt(ThreadLocalRandom.current().nextInt(64)));
        return sb.toString();
    }

    // ---- internals ----

    private void deliver(Registration r, boolean first) {
        Object now = result(r.query);
        if (r.value != null) {
            if (!first && Objects.equals(now, r.last)) return;
            r.last = now;
            DataSnapshot s = new DataSnapshot(r.query.key(), now);
            post(() -> { if (r.active) r.value.onDataChange(s); });
        } else {
            @SuppressWarnings("unchecked")
            Map<String, Object> next = now instanceof Map ? (Map<String, Object>) now : Collections.emptyMap();
            diffChildren(r, next);
        }
    }

    /** Child events from the children last delivered to the new ones, each with its previous key. */
    private void diffChildren(Registration r, Map<String, Object> next) {
        Map<String, Object> prev = r.lastChildren;
        r.lastChildren = next;
        for (Map.Entry<String, Object> e : prev.entrySet()) {
            if (next.containsKey(e.getKey())) continue;
            DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
            postChild(r, l -> l.onChildRemoved(s));
        }
        List<String> keys = new ArrayList<>(next.keySet());
        List<String> oldCommon = new ArrayList<>(prev.keySet());
        oldCommon.retainAll(next.keySet());
        List<String> newCommon = new ArrayList<>(keys);
        newCommon.retainAll(prev.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i), before = i == 0 ? null : keys.get(i - 1);
            DataSnapshot s = new DataSnapshot(k, next.get(k));
            if (!prev.containsKey(k)) {
                postChild(r, l -> l.onChildAdded(s, before));
            } else if (!Objects.equals(prev.get(k), next.get(k))) {
                // As in the SDK, only a changed child moves: its place among the kept children differs.
                if (!Objects.equals(previous(oldCommon, k), previous(newCommon, k))) {
                    postChild(r, l -> l.onChildMoved(s, before));
                }
                postChild(r, l -> l.onChildChanged(s, before));
            }
        }
    }

    private static String previous(List<String> keys, String k) {
        int i = keys.indexOf(k);
        return i > 0 ? keys.get(i - 1) : null;
    }

    private void postChild(Registration r, Consumer<ChildEventListener> call) {
        post(() -> { if (r.active) call.accept(r.child); });
    }

    /** The real SDK calls back on the main thread, never inside the call that caused it. */
    private void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    /** A copy of what the query sees: the node itself, or its matching children in query order. */
    private Object result(Query q) {
        Object node = copy(at(root, q.path));
        if (q.orderBy == null && !q.hasEqual && q.limit <= 0) return node;
        if (!(node instanceof Map)) return null;
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> es = new ArrayList<>(((Map<String, Object>) node).entrySet());
        // The sort is stable, so children with equal values stay in key order.
        if (q.orderBy != null) es.sort((a, b) -> compare(at(a.getValue(), q.orderBy), at(b.getValue(), q.orderBy)));
        if (q.hasEqual) {
            es.removeIf(e -> !Objects.equals(q.orderBy == null ? e.getKey() : at(e.getValue(), q.orderBy), q.equal));
        }
        if (q.limit > 0 && es.size() > q.limit) es = es.subList(es.size() - q.limit, es.size());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : es) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    /** Writes v (null deletes) at p[i..] below node; returns the new node, null once it is empty. */
    private static Object put(Object node, String[] p, int i, Object v) {
        if (i == p.length) return v;
        if (v == null && !(node instanceof Map)) return node;   // nothing there to delete
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> m = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object c = put(m.get(p[i]), p, i + 1, v);
        if (c == null) m.remove(p[i]); else m.put(p[i], c);
        return m.isEmpty() ? null : m;
    }

    /** The stored form: whole numbers as Long, others as Double; maps without null or empty children. */
    private static Object normalise(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Float || v instanceof Double) {
            double d = ((Number) v).doubleValue();
            if (d == (long) d) return (long) d;
            return d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Map) {
            TreeMap<String, Object> m = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalise(e.getValue());
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof List) {
            // The SDK keeps a list as a node keyed "0", "1", ...
            Map<String, Object> m = new LinkedHashMap<>();
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) m.put(String.valueOf(i), list.get(i));
            return normalise(m);
        }
        return normalise(MAPPER.convertValue(v, Object.class));   // a model object: its properties
    }

    /** A deep copy that keeps the map order, so snapshots never share the live tree. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    static Object at(Object node, String[] path) {
        for (String k : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(k);
        }
        return node;
    }

    /** The SDK's value order: null, false, true, numbers, strings, then nodes. */
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    static String[] split(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    static String[] concat(String[] a, String[] b) {
        String[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String encode(long v, int width) {
        char[] c = new char[width];
        for (int i = width - 1; i >= 0; i--, v >>>= 6) c[i] = ALPHABET.charAt((int) (v & 63));
        return new String(c);
    }
}
