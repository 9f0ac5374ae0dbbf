// Stand-in for com.google.firebase.database.DatabaseError (firebase-database isn't served): wraps
// the legacy client's FirebaseError.
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

public class DatabaseError {

    private final FirebaseError error;

    DatabaseError(FirebaseError error) {
        this.error = error;
    }

    public DatabaseException toException() {
        return new DatabaseException(error.getMessage());
    }
}
