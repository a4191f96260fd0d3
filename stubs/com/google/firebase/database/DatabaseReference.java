// Stand-in for the Firebase Realtime Database (not served here): a path in the in-process tree.
// setValue stores an object (its public fields, through Gson) at the path; a single-value read
// hands what is stored there to the listener later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.keys = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + name);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject parent = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = parent.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(keys[i], next);
                }
                parent = next.getAsJsonObject();
            }
            if (value == null) parent.remove(keys[keys.length - 1]);
            else parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value;
        synchronized (database) {
            value = database.root;
            for (String key : keys) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
            }
            value = value == null ? null : value.deepCopy();
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
