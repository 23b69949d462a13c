// Stand-in for the Firebase Realtime Database client: the value at a path when a listener is answered.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the type given, an object built from a node by its public fields; null where the node is missing. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("cannot read " + value + " as " + type.getName());
        }
        try {
            T object = type.getConstructor().newInstance();
            // Only public fields are set here; the Firebase client also uses setters.
            for (Field field : type.getFields()) {
                Object child = ((Map<?, ?>) value).get(field.getName());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build " + type.getName(), e);
        }
    }

    /** Numbers are stored as they were set; an int field takes any of them. */
    private static Object convert(Object value, Class<?> type) {
        return value instanceof Number && (type == int.class || type == Integer.class) ? ((Number) value).intValue() : value;
    }
}
