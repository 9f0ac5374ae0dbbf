// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth isn't served; sign-in is not
// rebuilt here): the app only declares a field of this type.
package com.google.firebase.auth;

public class FirebaseAuth {
}
