// Stand-in for the Firebase Auth SDK's FirebaseUser: the signed-in user as the stand-in made it.
package com.google.firebase.auth;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final String providerId;

    FirebaseUser(String uid, String displayName, String email, String phoneNumber, String providerId) {
        this.uid = uid; this.displayName = displayName; this.email = email;
        this.phoneNumber = phoneNumber; this.providerId = providerId;
    }

    public String getUid() { return uid; }

    public String getDisplayName() { return displayName; }

    public String getEmail() { return email; }

    public String getPhoneNumber() { return phoneNumber; }

    /** Every stand-in user signs in with a phone or Google, never anonymously. */
    public boolean isAnonymous() { return false; }

    /** The one provider the user signed in with: "phone" or "google.com". */
    public List<? extends UserInfo> getProviderData() { return Collections.singletonList(() -> providerId); }
}
