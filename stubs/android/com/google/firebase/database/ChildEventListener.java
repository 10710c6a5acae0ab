// Stand-in for the Firebase Realtime Database client (not served by a registry): the listener
// for the children of a DatabaseReference.
package com.google.firebase.database;

/**
 * Hears the children of a location being added, changed, removed or moved.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
