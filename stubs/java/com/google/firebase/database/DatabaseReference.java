// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database isn't served):
// hands on to the legacy client's com.firebase.client.Firebase.
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class DatabaseReference extends Query {

    private final Firebase ref;

    DatabaseReference(Firebase ref) {
        super(ref);
        this.ref = ref;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(ref.child(pathString));
    }

    public DatabaseReference push() {
        return new DatabaseReference(ref.push());
    }

    public void setValue(Object value) {
        ref.setValue(value);
    }
}
