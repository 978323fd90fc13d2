// Stand-in for the Firebase Auth SDK's GoogleAuthProvider: the ID token's payload gives the user
// (uid from "sub", "email", "name"); its signature is not checked.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONObject;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential() {
            @Override
            FirebaseUser user(FirebaseAuth auth) throws FirebaseException {
                try {
                    String payload = idToken.split("\\.")[1];
                    JSONObject p = new JSONObject(new String(Base64.getUrlDecoder().decode(payload),
                            StandardCharsets.UTF_8));
                    String sub = p.getString("sub");
                    if (sub.isEmpty()) throw new IllegalArgumentException("no sub");
                    // "g" keeps Google uids apart from phone uids.
                    return new FirebaseUser("g" + sub, p.optString("name", null), p.optString("email", null),
                            null, "google.com");
                } catch (Exception e) {
                    throw new FirebaseException("Invalid Google ID token: " + e.getMessage());
                }
            }
        };
    }
}
