// Stand-in for the Firebase Realtime Database client (not served by a registry): a location in
// the in-memory database of FirebaseDatabase. It reports the values it was given and none by
// default; listeners are called on the main looper, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One location of the in-memory database. It keeps the values of its children in insertion
 * order and tells its child listeners when one is added, changed or removed.
 */
public class DatabaseReference {

    private final DatabaseReference parent;
    private final String key;
    private final Map<String, Object> childValues = new LinkedHashMap<>();
    private final Map<String, DatabaseReference> childRefs = new LinkedHashMap<>();
    private final List<ChildEventListener> childListeners = new ArrayList<>();

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    /**
     * The reference of the child under key, created on first use.
     */
    public synchronized DatabaseReference child(String childKey) {
        DatabaseReference ref = childRefs.get(childKey);
        if (ref == null) {
            ref = new DatabaseReference(this, childKey);
            childRefs.put(childKey, ref);
        }
        return ref;
    }

    /**
     * Stores value at this child location (null removes it); the parent's child listeners hear
     * of it.
     */
    public void setValue(Object value) {
        parent.putChild(key, value);
    }

    /**
     * Registers listener; it first hears onChildAdded for every child already stored, then each
     * later change.
     */
    public synchronized ChildEventListener addChildEventListener(final ChildEventListener listener) {
        childListeners.add(listener);
        String previous = null;
        for (Map.Entry<String, Object> entry : childValues.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            final String previousKey = previous;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onChildAdded(snapshot, previousKey);
                }
            });
            previous = entry.getKey();
        }
        return listener;
    }

    /**
     * Unregisters listener; it hears no later change.
     */
    public synchronized void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    private synchronized void putChild(String childKey, Object value) {
        final boolean existed = childValues.containsKey(childKey);
        final String previousKey = previousKeyOf(childKey);
        if (value == null && !existed) {
            return;
        }
        final DataSnapshot snapshot;
        if (value == null) {
            snapshot = new DataSnapshot(childKey, childValues.remove(childKey));
        } else {
            childValues.put(childKey, value);
            snapshot = new DataSnapshot(childKey, value);
        }
        final boolean removed = value == null;
        for (final ChildEventListener listener : new ArrayList<>(childListeners)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (removed) {
                        listener.onChildRemoved(snapshot);
                    } else if (existed) {
                        listener.onChildChanged(snapshot, previousKey);
                    } else {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                }
            });
        }
    }

    /**
     * The key stored just before childKey, or the last key when childKey is new; null if none.
     */
    private String previousKeyOf(String childKey) {
        String previous = null;
        for (String k : childValues.keySet()) {
            if (k.equals(childKey)) {
                break;
            }
            previous = k;
        }
        return previous;
    }
}
