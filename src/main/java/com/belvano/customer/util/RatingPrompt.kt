package com.belvano.customer.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.RatingBar
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.R
import com.belvano.customer.data.model.Order

/** Asks the customer to rate a delivered order; the stars go to orders/<id>/rating. */
object RatingPrompt {

    private const val PREFS = "rating_prompt"

    fun show(ctx: Context, order: Order, existing: Double?, onDone: () -> Unit) {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_rating, null)
        val bar = view.findViewById<RatingBar>(R.id.ratingBar)
        existing?.let { bar.rating = it.toFloat() }
        val dialog = MaterialAlertDialogBuilder(ctx)
            .setTitle("Rate your delivery")
            .setMessage("How was your ${TankerSize.label(order.capacity)} delivery?")
            .setView(view)
            .setNegativeButton("Not now", null)
            .setPositiveButton("Save", null)
            .create()
        // The Save button is wired after show so a refused (zero-star) save keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val stars = bar.rating.toDouble()
                if (stars < 1.0) {
                    Toast.makeText(ctx, "Please choose at least one star", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                FirebaseDatabase.getInstance().reference.child("orders").child(order.id)
                    .child("rating").setValue(stars)
                    .addOnSuccessListener { onDone() }
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /** Prompts at most once per order on this device, and never for an order already rated. */
    fun maybePromptOnce(ctx: Context, order: Order) {
        if (order.id.isEmpty()) return
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "prompted_${order.id}"
        if (prefs.getBoolean(key, false)) return
        // Marked before the lookup: the caller's live listener may fire again meanwhile.
        prefs.edit().putBoolean(key, true).apply()
        FirebaseDatabase.getInstance().reference.child("orders").child(order.id).child("rating")
            .get()
            .addOnSuccessListener { snap ->
                if (snap.value != null) return@addOnSuccessListener
                // The answer can arrive after the screen has gone.
                if ((ctx as? Activity)?.isFinishing == true) return@addOnSuccessListener
                show(ctx, order, null) {}
            }
    }
}
