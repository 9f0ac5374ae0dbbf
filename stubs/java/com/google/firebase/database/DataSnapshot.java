// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database isn't served): wraps
// the legacy client's snapshot, whose getValue(Class) maps a node onto the app's class.
package com.google.firebase.database;

public class DataSnapshot {

    private final com.firebase.client.DataSnapshot snapshot;

    DataSnapshot(com.firebase.client.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String getKey() {
        return snapshot.getKey();
    }

    public <T> T getValue(Class<T> valueType) {
        return snapshot.getValue(valueType);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(snapshot.getRef());
    }
}
