package com.belvano.customer.notifications

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.util.NotifHelper

/**
 * Order/bid notification center.
 *
 * A ChildEventListener on the user's notification inbox that shows each NEW
 * inbox record as a system notification while the process is alive.
 *
 * Two safety invariants:
 *   1. only records arriving AFTER the watermark fire (no flood of history);
 *   2. each record is shown at most ONCE (persistent seen-set), so the replay
 *      on every process restart / reconnect can't re-notify the user.
 */
class CustomerNotificationCenter(private val appContext: Context) {

    private val db = FirebaseDatabase.getInstance().reference
    private var currentUid: String? = null
    private var listener: ChildEventListener? = null
    private var inboxRef: DatabaseReference? = null
    private val prefs by lazy {
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * These keys are being handled right now but are not yet persisted as seen. This covers the
     * gap while the async order-status lookup is pending.
     */
    private val inFlight = mutableSetOf<String>()

    fun start(uid: String) {
        try {
            // Calling start again for the same user is a no-op. A different uid first detaches the
            // old listener.
            if (currentUid == uid && listener != null) return   // already watching this user
            // This clears the previous user's listener and in-flight guard before switching to the
            // new inbox.
            stop()
            currentUid = uid
            NotifHelper.ensureChannels(appContext)

            val initKey = KEY_INITIALIZED + uid
            val watermarkKey = KEY_WATERMARK + uid
            if (!prefs.getBoolean(initKey, false)) {
                // FIRST launch on this device: history is NOT an alert. Set the
                // watermark to now, then listen — only genuinely new records
                // (timestamp >= now) will notify.
                prefs.edit()
                    .putBoolean(initKey, true)
                    .putLong(watermarkKey, System.currentTimeMillis())
                    .apply()
            }
            // The watermark starts at the first-launch time for this user and follows the newest
            // record seen — older records are skipped.
            val historyFloor = prefs.getLong(watermarkKey, System.currentTimeMillis())

            val ref = db.child("notifications").child(uid)
            inboxRef = ref
            val l = object : ChildEventListener {
                override fun onChildAdded(snap: DataSnapshot, prev: String?) {
                    // Insulate each record: a failure in one must never tear down the listener.
                    try {
                        val recordKey = snap.key ?: return
                        val data = snap.value as? Map<*, *> ?: return
                        val ts = (data["timestamp"] as? Number)?.toLong() ?: 0L
                        // Skip anything older than the watermark (records without a timestamp pass).
                        if (ts in 1 until historyFloor) return
                        // "Only fire once": an in-memory guard for the current process plus a
                        // persistent seen-set across restarts.
                        if (recordKey in inFlight || isAlreadySeen(recordKey)) return
                        // The key is claimed before any async work, so a replay arriving during
                        // the status lookup is dropped. Every completion path removes it again.
                        inFlight.add(recordKey)
                        val title = data["title"] as? String ?: "Notification"
                        val body  = data["body"]  as? String ?: ""
                        val type  = data["type"]  as? String
                        val orderId = data["orderId"] as? String
                        // For these record types, re-check the order's CURRENT status:
                        // if it's already in a terminal state, don't alert.
                        if (!orderId.isNullOrBlank() && type in STALE_WHEN_ORDER_DONE) {
                            db.child("orders").child(orderId).child("status")
                                .get()
                                .addOnSuccessListener { st ->
                                    try {
                                        // A missing status becomes an empty string, which is never
                                        // terminal, so the alert still shows.
                                        val status = (st.getValue(String::class.java) ?: "")
                                            .uppercase()
                                        if (status in TERMINAL_STATUSES) {
                                            Log.d(TAG, "suppressed $type for finished order $orderId ($status)")
                                            markSeen(recordKey, watermarkKey, ts)   // don't re-check on replay
                                            inFlight.remove(recordKey)
                                            // The order is finished: clear its remaining notifications.
                                            NotifHelper.cancelForOrder(appContext, orderId)
                                            return@addOnSuccessListener
                                        }
                                        commit(recordKey, type, title, body, orderId, watermarkKey, ts)
                                    } catch (e: Throwable) {
                                        inFlight.remove(recordKey)
                                        Log.e(TAG, "status-filter failed", e)
                                    }
                                }
                                // Order lookup failed → fail open and show the alert.
                                .addOnFailureListener { commit(recordKey, type, title, body, orderId, watermarkKey, ts) }
                            // Returning here stops the synchronous commit below from firing a
                            // second alert while the lookup decides.
                            return
                        }
                        commit(recordKey, type, title, body, orderId, watermarkKey, ts)
                    } catch (e: Throwable) {
                        Log.e(TAG, "handleRecord failed", e)
                    }
                }
                // Only additions notify. Edits, removals and reordering of inbox records are
                // ignored.
                override fun onChildChanged(snap: DataSnapshot, prev: String?) {}
                override fun onChildRemoved(snap: DataSnapshot) {}
                override fun onChildMoved(snap: DataSnapshot, prev: String?) {}
                override fun onCancelled(error: DatabaseError) {
                    Log.w(TAG, "inbox listener cancelled: ${error.message}")
                    listener = null   // a later start for this user attaches again
                }
            }
            listener = l
            ref.addChildEventListener(l)
        } catch (e: Throwable) {
            Log.e(TAG, "start() failed", e)
        }
    }

    /** Show the alert and persist "seen" so it can never fire again for this record. */
    private fun commit(
        recordKey: String,
        type: String?,
        title: String,
        body: String,
        orderId: String?,
        watermarkKey: String,
        ts: Long,
    ) {
        // The record is marked seen even if showing it failed, so a broken record is not retried
        // on every replay.
        showSafely(type, title, body, orderId, recordKey)
        markSeen(recordKey, watermarkKey, ts)
        inFlight.remove(recordKey)
    }

    /** Shows a customer notification, never letting a failure propagate to the listener. */
    private fun showSafely(
        type: String?,
        title: String,
        body: String,
        orderId: String?,
        recordKey: String? = null,
    ) {
        try {
            NotifHelper.show(appContext, type, title, body, orderId, recordKey)
            // Order finished → clear its progress notification.
            if (orderId != null && (type == "ORDER_DELIVERED" || type == "ORDER_CANCELLED")) {
                NotifHelper.cancelProgressForOrder(appContext, orderId)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "show failed", e)
        }
    }

    /**
     * If preferences can't be read, the record counts as unseen. It may then notify again rather
     * than be lost.
     */
    private fun isAlreadySeen(recordKey: String): Boolean = try {
        (prefs.getStringSet(KEY_SEEN_IDS, emptySet()) ?: emptySet()).contains(recordKey)
    } catch (e: Throwable) {
        Log.e(TAG, "isAlreadySeen failed", e); false
    }

    /** Persist a record id as seen (bounded to the last [MAX_SEEN_IDS]) and advance the watermark to its timestamp. */
    private fun markSeen(recordKey: String, watermarkKey: String, ts: Long) {
        try {
            val current = prefs.getStringSet(KEY_SEEN_IDS, emptySet()) ?: emptySet()
            // The new key is appended last, so trimming never drops it. Which older ids fall out
            // depends on the stored set's iteration order.
            val next = LinkedHashSet(current).apply { add(recordKey) }
            // At 201 entries, one id is dropped to get back to 200.
            val bounded =
                if (next.size > MAX_SEEN_IDS) next.toList().takeLast(MAX_SEEN_IDS).toSet()
                else next
            val edit = prefs.edit().putStringSet(KEY_SEEN_IDS, bounded)
            // An id trimmed from the set is still skipped on replay, as its record is older than
            // the watermark.
            if (ts > prefs.getLong(watermarkKey, 0L)) edit.putLong(watermarkKey, ts)
            edit.apply()
        } catch (e: Throwable) {
            Log.e(TAG, "markSeen failed", e)
        }
    }

    fun stop() {
        try { listener?.let { inboxRef?.removeEventListener(it) } } catch (e: Throwable) { Log.e(TAG, "stop() failed", e) }
        // After clearing these fields, a later start with the same uid re-attaches instead of
        // returning early.
        listener = null
        inboxRef = null
        currentUid = null
        inFlight.clear()
    }

    companion object {
        private const val TAG = "CustNotifCenter"
        private const val PREFS = "notif_inbox"
        private const val KEY_INITIALIZED = "initialized_"   // per-uid first-launch flag
        private const val KEY_WATERMARK   = "lastSeen_"      // per-uid history floor (epoch ms)
        /**
         * The seen-set is shared across users while the watermark is per uid. Ids from one account
         * can push another's out of the bound.
         */
        private const val KEY_SEEN_IDS    = "seenIds"        // global bounded set of handled record ids
        private const val MAX_SEEN_IDS    = 200

        // Record types that become irrelevant once the order finishes, so they
        // are suppressed when the linked order is already terminal.
        private val STALE_WHEN_ORDER_DONE = setOf(
            "BID_RECEIVED",
            "BID_ACCEPTED",
            "DRIVER_ON_THE_WAY",
            "DRIVER_ARRIVED",
            "CHAT_MESSAGE",
        )
        /**
         * Status is compared after uppercasing, so stored casing does not matter.
         */
        private val TERMINAL_STATUSES = setOf("DELIVERED", "CANCELLED", "EXPIRED")
    }
}
