// Stand-in for the Firebase Auth SDK's PhoneAuthCredential: a verification id and the code typed.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId; this.code = code;
    }

    @Override
    FirebaseUser user(FirebaseAuth auth) throws FirebaseException {
        String phone = auth.checkCode(verificationId, code);
        if (phone == null) throw new FirebaseException("The SMS verification code is invalid.");
        // Derived from the number, so the same phone always gets the same uid ("p" keeps it apart
        // from Google uids).
        String hash = UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString();
        return new FirebaseUser("p" + hash.replace("-", ""), null, null, phone, "phone");
    }
}
