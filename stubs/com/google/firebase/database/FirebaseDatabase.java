// Stand-in for the Firebase Realtime Database client, which is not served here: one tree of values
// held by this process, read and written through references, with listeners answered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a single tree of values in a map inside this process, whereas the Firebase client syncs
 * with a remote server, so here data lasts only as long as the process. A write re-answers every
 * listener whose path is at, above or below the written path.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new HashMap<>();
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.join("", path));
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        Object tree = toTree(value);
        String[] segments = segments(path);
        Map<String, Object> parent = root;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = parent.get(segments[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                parent.put(segments[i], next);
            }
            parent = (Map<String, Object>) next;
        }
        String last = segments[segments.length - 1];
        if (tree == null) {
            parent.remove(last);
        } else {
            parent.put(last, tree);
        }
        for (Map.Entry<String, ValueEventListener> listener : listeners) {
            String at = listener.getKey();
            if (within(path, at) || within(at, path)) {
                answer(at, listener.getValue());
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        answer(path, listener);
    }

    void answer(final String path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(get(path)));
            }
        });
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** True when path is at or below ancestor. */
    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    /** Numbers, strings and booleans are kept as they are; an object becomes a map of its public fields. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new HashMap<>();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    Object child = toTree(field.get(value));
                    if (child != null) {
                        node.put(field.getName(), child);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return node;
    }
}
