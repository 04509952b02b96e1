// Stand-in for Firebase Realtime Database: the data at a path, children in key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Object child : new TreeMap<>((Map<?, ?>) value).values()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(hasChildren() ? ((Map<?, ?>) value).get(path) : null);
    }

    public Object getValue() {
        return value;
    }

    /**
     * Only casts, so a mismatched type throws ClassCastException; Firebase converts values and
     * maps them onto classes.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
