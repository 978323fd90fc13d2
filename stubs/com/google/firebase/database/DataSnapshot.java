// Stand-in for the Firebase Realtime Database SDK's DataSnapshot: an immutable copy of a node (or
// of a query's matching children, in query order).
package com.google.firebase.database;

import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) { this.key = key; this.value = value; }

    public String getKey() { return key; }

    /** Long, Double, String, Boolean, or a Map (a fresh copy) for a node; null when absent. */
    public Object getValue() { return FirebaseDatabase.copy(value); }

    /**
     * Kotlin's Boolean::class.java and Long::class.java are primitive classes, hence the boxing;
     * anything else (a map into a model class, a Long into a Double) goes through Jackson.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        Class<T> boxed = (Class<T>) MethodType.methodType(type).wrap().returnType();
        Object v = getValue();
        return boxed.isInstance(v) ? boxed.cast(v) : FirebaseDatabase.MAPPER.convertValue(v, boxed);
    }

    public DataSnapshot child(String path) {
        String[] p = FirebaseDatabase.split(path);
        return new DataSnapshot(p.length == 0 ? key : p[p.length - 1], FirebaseDatabase.at(value, p));
    }

    /** In key order, or in query order for a query's snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }
}
