// Stand-in for the Firebase Realtime Database client (not served by a registry): there is no
// remote database, so the one database of the process lives in memory and holds only the
// values the app itself writes into it (none by default).
package com.google.firebase.database;

/**
 * The process-wide in-memory database; hands out its root reference.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final DatabaseReference root = new DatabaseReference(null, null);

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The root of the database.
     */
    public DatabaseReference getReference() {
        return root;
    }
}
