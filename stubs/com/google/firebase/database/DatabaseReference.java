// Stand-in for the Firebase Realtime Database client: a path into the database file, which each
// listener reads now and then every half second, like a live database pushing its changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private static final Map<ValueEventListener, Runnable> listening = new HashMap<>();
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * Takes pathString as a single key, with no splitting on slashes and no check for invalid
     * characters, both of which Firebase's child does.
     */
    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    /**
     * Answers on the main thread, after this call returns, with the node, and again each time the
     * node changes, until the listener is removed. A file that can't be read cancels the listener.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable poll = new Runnable() {
            private String last;

            @Override
            public void run() {
                if (listening.get(listener) != this) {
                    return;
                }
                DataSnapshot node;
                try {
                    node = read();
                } catch (Exception e) {
                    listening.remove(listener);
                    // An unset property or malformed JSON cancels here too, whereas Firebase
                    // cancels when the server refuses the read, such as on denied permission.
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                main.postDelayed(this, 500);
                String value = String.valueOf(node.getValue());
                if (!value.equals(last)) {
                    last = value;
                    listener.onDataChange(node);
                }
            }
        };
        listening.put(listener, poll);
        main.post(poll);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private DataSnapshot read() throws Exception {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            throw new IllegalStateException("firebase.database.file is not set");
        }
        DataSnapshot node = new DataSnapshot(null,
                new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        for (String key : path) {
            node = node.child(key);
        }
        return node;
    }
}
