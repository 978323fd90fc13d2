// Stand-in for the Firebase Auth SDK's PhoneAuthOptions. There is no auto-retrieval, so the
// timeout and the activity are accepted and unused.
package com.google.firebase.auth;

import android.app.Activity;
import java.util.concurrent.TimeUnit;

/**
 * The Builder keeps only the auth, number and callbacks. The values given to setTimeout and
 * setActivity are dropped, unlike the Firebase SDK, which uses the timeout for auto-retrieving the
 * code.
 */
public class PhoneAuthOptions {
    final FirebaseAuth auth;
    final String phoneNumber;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    private PhoneAuthOptions(Builder b) {
        auth = b.auth; phoneNumber = b.phoneNumber; callbacks = b.callbacks;
    }

    public static Builder newBuilder(FirebaseAuth auth) { return new Builder(auth); }

    public static class Builder {
        private final FirebaseAuth auth;
        private String phoneNumber;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

        private Builder(FirebaseAuth auth) { this.auth = auth; }

        public Builder setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; return this; }

        public Builder setTimeout(Long timeout, TimeUnit unit) { return this; }

        public Builder setActivity(Activity activity) { return this; }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PhoneAuthOptions build() { return new PhoneAuthOptions(this); }
    }
}
