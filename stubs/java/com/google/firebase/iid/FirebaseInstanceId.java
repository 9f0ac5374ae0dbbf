// Stand-in for com.google.firebase.iid.FirebaseInstanceId (the served firebase-iid can't get a
// token here: it needs Google Play services and Google's servers). The token is a random one made
// once per install and kept in the app's own preferences, so clearing the app's data, as a new
// install does, gives a new token.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("com.google.android.gms.appid", 0);
        String saved = prefs.getString("token", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString("token", saved).commit();
        }
        final String token = saved;
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
