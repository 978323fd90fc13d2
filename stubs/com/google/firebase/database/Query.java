// Stand-in for the Firebase Realtime Database SDK's Query: a path plus the ordering and filters
// the app uses; the in-memory FirebaseDatabase computes its results.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    final String[] orderBy;   // child path the children are sorted by; null = by key
    final boolean hasEqual;
    final Object equal;
    final int limit;          // limitToLast; 0 = all

    Query(FirebaseDatabase db, String[] path, String[] orderBy, boolean hasEqual, Object equal, int limit) {
        this.db = db; this.path = path; this.orderBy = orderBy;
        this.hasEqual = hasEqual; this.equal = equal; this.limit = limit;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, FirebaseDatabase.split(path), hasEqual, equal, limit);
    }

    public Query equalTo(String value) { return new Query(db, path, orderBy, true, value, limit); }

    public Query limitToLast(int limit) { return new Query(db, path, orderBy, hasEqual, equal, limit); }

    public Task<DataSnapshot> get() { return Tasks.forResult(db.snapshot(this)); }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addValue(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) { db.single(this, listener); }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addChild(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) { db.remove(path, listener); }

    public void removeEventListener(ChildEventListener listener) { db.remove(path, listener); }

    String key() { return path.length == 0 ? null : path[path.length - 1]; }
}
