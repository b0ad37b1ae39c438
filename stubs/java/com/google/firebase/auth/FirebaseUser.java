// Stand-in for Firebase auth's FirebaseUser, which no registry here serves: sign-in is a service
// that is not rebuilt, so only the type is here.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
