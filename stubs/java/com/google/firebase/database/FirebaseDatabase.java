// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database isn't served): the
// default database is the legacy client com.firebase.client at the setting dreamgirl.database_url.
package com.google.firebase.database;

import android.app.ActivityThread;

import com.firebase.client.Firebase;

public class FirebaseDatabase {

    private final String url = System.getProperty("dreamgirl.database_url", "https://chat-db.example/");

    /**
     * Like the real SDK, needs no call from the app: the legacy client gets the application
     * context here.
     */
    public static FirebaseDatabase getInstance() {
        Firebase.setAndroidContext(ActivityThread.currentApplication());
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new Firebase(url));
    }
}
