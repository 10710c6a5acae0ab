// Stand-in for the Firebase Realtime Database client (not served by a registry): the reason a
// listener was cancelled. The in-memory database never cancels a listener.
package com.google.firebase.database;

/**
 * Why a listener was cancelled.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
