// Stand-in for the Firebase Realtime Database client: one node of the database file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    /** A leaf's value, the node's JSON object, or null where the node is missing. */
    public Object getValue() {
        return value;
    }

    /**
     * Treats path as one key; Firebase also walks slash-separated paths.
     */
    public DataSnapshot child(String path) {
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(path) : null;
        return new DataSnapshot(path, child);
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        // Plain string order; Firebase puts integer-like keys first, in numeric order.
        Collections.sort(keys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            children.add(child(childKey));
        }
        return children;
    }
}
