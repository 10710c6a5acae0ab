// Stand-in for the Firebase Realtime Database client (not served by a registry): the value of
// one location of the in-memory database, as given to listeners.
package com.google.firebase.database;

/**
 * A key and the value stored under it when the snapshot was taken.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The stored value (String, Boolean, Long, Map... as it was set), or null.
     */
    public Object getValue() {
        return value;
    }
}
