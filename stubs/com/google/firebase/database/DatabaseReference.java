// Stand-in for the Firebase Realtime Database SDK's DatabaseReference: a path in the in-memory
// tree of FirebaseDatabase, with its writes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String[] path) { super(db, path, null, false, null, 0); }

    /** path may hold several levels ("a/b/c"). */
    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.concat(this.path, FirebaseDatabase.split(path)));
    }

    /** A child with a new time-ordered key; nothing is written until a value is set. */
    public DatabaseReference push() { return child(db.pushKey()); }

    /** null at the root. */
    public String getKey() { return key(); }

    /** null deletes. */
    public Task<Void> setValue(Object value) { return db.update(path, Collections.singletonMap("", value)); }

    /** Keys are paths below this one; all of them change at once, and a null value deletes. */
    public Task<Void> updateChildren(Map<String, Object> update) { return db.update(path, update); }

    public Task<Void> removeValue() { return setValue(null); }
}
