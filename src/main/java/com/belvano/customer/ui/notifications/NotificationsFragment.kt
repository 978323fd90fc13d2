package com.belvano.customer.ui.notifications

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.databinding.FragmentNotificationsBinding
import com.belvano.customer.util.asLong
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class NotificationsFragment : Hilt_NotificationsFragment() {

    private var inboxRef: DatabaseReference? = null
    private var inboxListener: ValueEventListener? = null
    private val timeFmt = SimpleDateFormat("d MMM, h:mm a", Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNotificationsBinding.inflate(inflater, container, false)
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid == null) {
            // Signed out there is no inbox to read.
            b.emptyNotifications.visibility = View.VISIBLE
            return b.root
        }
        val ref = FirebaseDatabase.getInstance().reference.child("notifications").child(uid)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val records = snapshot.children.sortedByDescending { it.child("timestamp").asLong() }
                // Every change rebuilds the list, so rows never double up.
                b.notificationsContainer.removeAllViews()
                records.forEach { b.notificationsContainer.addView(row(b.root.context, it)) }
                b.emptyNotifications.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        inboxRef = ref
        inboxListener = listener
        return b.root
    }

    private fun row(ctx: Context, record: DataSnapshot): View {
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val ts = record.child("timestamp").asLong()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, pad / 2)
            addView(TextView(ctx).apply {
                text = record.child("title").value as? String ?: "Notification"
                setTypeface(typeface, Typeface.BOLD)
            })
            addView(TextView(ctx).apply { text = record.child("body").value as? String ?: "" })
            // A record without a timestamp shows no time rather than 1 Jan 1970.
            addView(TextView(ctx).apply {
                text = if (ts > 0) timeFmt.format(Date(ts)) else ""
                textSize = 12f
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inboxListener?.let { inboxRef?.removeEventListener(it) }
        inboxListener = null
        inboxRef = null
    }
}
