// Stand-in for com.google.firebase.database.Query (firebase-database isn't served): hands its
// listeners on to the legacy client's com.firebase.client.Query.
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

import java.util.HashMap;
import java.util.Map;

public class Query {

    private final com.firebase.client.Query query;
    private final Map<ChildEventListener, com.firebase.client.ChildEventListener> childListeners = new HashMap<>();
    private final Map<ValueEventListener, com.firebase.client.ValueEventListener> valueListeners = new HashMap<>();

    Query(com.firebase.client.Query query) {
        this.query = query;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        com.firebase.client.ChildEventListener legacy = new com.firebase.client.ChildEventListener() {
            @Override
            public void onChildAdded(com.firebase.client.DataSnapshot snapshot, String previousChildName) {
                listener.onChildAdded(new DataSnapshot(snapshot), previousChildName);
            }

            @Override
            public void onChildChanged(com.firebase.client.DataSnapshot snapshot, String previousChildName) {
                listener.onChildChanged(new DataSnapshot(snapshot), previousChildName);
            }

            @Override
            public void onChildRemoved(com.firebase.client.DataSnapshot snapshot) {
                listener.onChildRemoved(new DataSnapshot(snapshot));
            }

            @Override
            public void onChildMoved(com.firebase.client.DataSnapshot snapshot, String previousChildName) {
                listener.onChildMoved(new DataSnapshot(snapshot), previousChildName);
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.onCancelled(new DatabaseError(error));
            }
        };
        childListeners.put(listener, legacy);
        query.addChildEventListener(legacy);
        return listener;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        com.firebase.client.ValueEventListener legacy = new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot snapshot) {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.onCancelled(new DatabaseError(error));
            }
        };
        valueListeners.put(listener, legacy);
        query.addValueEventListener(legacy);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        com.firebase.client.ChildEventListener legacy = childListeners.remove(listener);
        if (legacy != null) {
            query.removeEventListener(legacy);
        }
    }

    public void removeEventListener(ValueEventListener listener) {
        com.firebase.client.ValueEventListener legacy = valueListeners.remove(listener);
        if (legacy != null) {
            query.removeEventListener(legacy);
        }
    }
}
