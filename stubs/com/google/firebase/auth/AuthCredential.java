// Stand-in for the Firebase Auth SDK's AuthCredential: each kind checks itself and names its user.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public abstract class AuthCredential {
    AuthCredential() {}

    /** The user this credential signs in, or a FirebaseException when it is not valid. */
    abstract FirebaseUser user(FirebaseAuth auth) throws FirebaseException;
}
