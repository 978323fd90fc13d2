// Stand-in for the Firebase Auth SDK's PhoneAuthProvider: the "SMS" is a log line (tag
// FirebaseAuthStub) holding the number and its six-digit code.
package com.google.firebase.auth;

import android.util.Log;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * No SMS is sent, unlike the Firebase SDK: the six-digit code is only logged.
 * onVerificationCompleted is never called, so the user must always type the code.
 */
public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneAuthProvider() {}

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {}
    }

    public static class ForceResendingToken {
        ForceResendingToken() {}
    }

    /** E.164 form ('+' and 10 to 15 digits), else onVerificationFailed; results on the main thread. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        FirebaseAuth auth = options.auth;
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        String number = options.phoneNumber;
        if (number == null || !number.matches("\\+\\d{10,15}")) {
            FirebaseException e = new FirebaseException("The format of the phone number is incorrect: " + number);
            auth.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        String id = auth.addVerification(number, code);
        Log.i("FirebaseAuthStub", "SMS to " + number + ": your verification code is " + code);
        ForceResendingToken token = new ForceResendingToken();
        auth.post(() -> callbacks.onCodeSent(id, token));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
