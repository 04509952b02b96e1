// Stand-in for Firebase Realtime Database: a listener gets the data at its path when added, and
// again after every setValue at, above or below that path, posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    // The root, at path "", is held under the key "".
    private static final Map<String, Object> tree = new TreeMap<>();
    private static final Map<ValueEventListener, String> listenerPaths = new LinkedHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listenerPaths.put(listener, path);
        post(listener, path);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listenerPaths.remove(listener);
    }

    /**
     * Stores the object itself, unconverted, in a static in-memory tree; Firebase turns objects
     * into maps and primitives and syncs them with its server.
     */
    public void setValue(Object value) {
        String[] keys = path.split("/", -1);
        Map<String, Object> parent = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof Map)) {
                parent.put(keys[i], new TreeMap<String, Object>());
            }
            parent = (Map<String, Object>) parent.get(keys[i]);
        }
        parent.put(keys[keys.length - 1], value);
        listenerPaths.forEach((listener, listenedPath) -> {
            if ((listenedPath + "/").startsWith(path + "/") || (path + "/").startsWith(listenedPath + "/")) {
                post(listener, listenedPath);
            }
        });
    }

    private static void post(ValueEventListener listener, String path) {
        Object value = tree;
        for (String key : path.split("/", -1)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
