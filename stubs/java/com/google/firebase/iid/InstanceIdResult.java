// Stand-in for com.google.firebase.iid.InstanceIdResult (the served firebase-iid can't get a token
// here: it needs Google Play services and Google's servers).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
