package com.belvano.customer.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belvano.customer.R
import com.belvano.customer.ui.home.MainActivity

/**
 * System notifications for inbox records.
 *
 * An order's notifications are tagged with its id and carry one fixed id per kind, so a newer
 * record of the same kind replaces the older one and the cancels below find exactly what [show]
 * posted. NotificationManager is used directly: the compat wrapper adds nothing here.
 */
object NotifHelper {

    private const val CH_ORDERS = "orders"
    private const val CH_BIDS = "bids"
    private const val CH_CHAT = "chat"
    private const val CH_GENERAL = "general"

    private const val ID_PROGRESS = 1   // accepted -> on the way -> arrived: one evolving notification
    private const val ID_ORDER = 2      // the order's outcome (delivered, cancelled, expired)
    private const val ID_BID = 3
    private const val ID_CHAT = 4
    private const val ID_GENERAL = 5
    private val ORDER_IDS = intArrayOf(ID_PROGRESS, ID_ORDER, ID_BID, ID_CHAT, ID_GENERAL)

    private val PROGRESS_TYPES = setOf("BID_ACCEPTED", "DRIVER_ON_THE_WAY", "DRIVER_ARRIVED")

    // Notifications with no order or record key each get their own id.
    private var nextLooseId = 1000

    fun ensureChannels(ctx: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Creating an existing channel again is a no-op, so this is safe to call on every start.
        manager(ctx).createNotificationChannels(
            listOf(
                NotificationChannel(CH_ORDERS, "Order updates", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(CH_BIDS, "Driver bids", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(CH_CHAT, "Chat messages", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(CH_GENERAL, "General", NotificationManager.IMPORTANCE_DEFAULT)
            )
        )
    }

    fun show(
        ctx: Context,
        type: String?,
        title: String,
        body: String,
        orderId: String?,
        recordKey: String? = null,
    ) {
        val kind = type?.uppercase()
        val (channel, kindId) = when {
            kind in PROGRESS_TYPES -> CH_ORDERS to ID_PROGRESS
            kind?.startsWith("ORDER_") == true -> CH_ORDERS to ID_ORDER
            kind?.startsWith("BID_") == true -> CH_BIDS to ID_BID
            kind == "CHAT_MESSAGE" -> CH_CHAT to ID_CHAT
            else -> CH_GENERAL to ID_GENERAL
        }
        val tag: String?
        val id: Int
        if (!orderId.isNullOrBlank()) {
            tag = orderId; id = kindId
        } else {
            tag = recordKey; id = recordKey?.hashCode() ?: nextLooseId++
        }

        val open = Intent(ctx, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pi = PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_IMMUTABLE)
        val n = NotificationCompat.Builder(ctx, channel)
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)   // heads-up below API 26
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        manager(ctx).notify(tag, id, n)
    }

    /** Clears every notification of the order, e.g. once it is finished. */
    fun cancelForOrder(ctx: Context, orderId: String) {
        val nm = manager(ctx)
        ORDER_IDS.forEach { nm.cancel(orderId, it) }
    }

    /** Clears only the order's progress notification, leaving its chat and outcome ones. */
    fun cancelProgressForOrder(ctx: Context, orderId: String) {
        manager(ctx).cancel(orderId, ID_PROGRESS)
    }

    private fun manager(ctx: Context) =
        ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
