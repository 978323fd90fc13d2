// Stand-in for the Firebase Auth SDK: a plain in-memory sign-in. Phone codes are made here and
// logged instead of sent; Google ID tokens are read, not verified.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    /** verification id -> {phone number, code}, made by PhoneAuthProvider.verifyPhoneNumber. */
    private final Map<String, String[]> verifications = new HashMap<>();
    private Handler main;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    /** Like the SDK, the listener first hears the current state. */
    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> listener.onAuthStateChanged(this));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            user = credential.user(this);
        } catch (FirebaseException e) {
            return Tasks.forException(e);
        }
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult() {});
    }

    public synchronized void signOut() {
        currentUser = null;
        notifyListeners();
    }

    synchronized String addVerification(String phoneNumber, String code) {
        String id = UUID.randomUUID().toString();
        verifications.put(id, new String[] {phoneNumber, code});
        return id;
    }

    /** The verified number, or null for an unknown id or a wrong code. A code signs in once. */
    synchronized String checkCode(String verificationId, String code) {
        String[] v = verificationId == null ? null : verifications.get(verificationId);
        if (v == null || !v[1].equals(code)) return null;
        verifications.remove(verificationId);
        return v[0];
    }

    /** The SDK calls back on the main thread. */
    synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    private void notifyListeners() {
        for (AuthStateListener l : listeners) post(() -> l.onAuthStateChanged(this));
    }
}
