/*
 * Shows the signed-in customer's identity header, stored profile fields, order count and total
 * spent, and lets them edit the profile or sign out. onCreateView renders the header from the auth
 * user, attaches a live listener on customerProfiles/<uid> that fills the fields and caches the
 * latest values in profile, and runs a one-shot query over orders filtered by customerId. The edit
 * dialog pre-fills from that cache and writes back with updateChildren, after which the live
 * listener refreshes the fields. profileUid and profileListener are kept so onDestroyView can
 * detach the listener from the same path it was added to.
 */
package com.belvano.customer.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.ui.auth.SplashActivity
import com.belvano.customer.ui.notifications.NotificationsFragment
import com.belvano.customer.ui.support.HelpSupportActivity
import com.belvano.customer.util.asLong
import dagger.hilt.android.AndroidEntryPoint

/**
 * Profile tab. The header badge reflects the actual sign-in method
 * (Google / Phone / Guest) and we pull the customer's name + phone
 * + order count + total spent from Firebase.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Set only when a user was signed in at onCreateView, so it stays null for guests and is
     * cleared again in onDestroyView.
     */
    private var profileListener: ValueEventListener? = null
    private var profileUid: String? = null
    // Cached snapshot of the latest profile, used to pre-fill the edit dialog.
    private var profile: CustomerProfile = CustomerProfile()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_profile, container, false)
        // With no user, only the header is rendered (as Guest) and no database reads happen, so
        // the field views keep their layout defaults.
        val user = FirebaseAuth.getInstance().currentUser
        val uid = user?.uid

        val tvInitials = v.findViewById<TextView>(R.id.tvInitials)
        val tvName = v.findViewById<TextView>(R.id.tvDisplayName)
        val tvBadge = v.findViewById<TextView>(R.id.tvBadgeText)
        val ivBadge = v.findViewById<ImageView>(R.id.ivBadgeIcon)
        val tvOrders = v.findViewById<TextView>(R.id.tvTotalOrders)
        val tvSpent = v.findViewById<TextView>(R.id.tvTotalSpent)
        val tvFName = v.findViewById<TextView>(R.id.tvFieldName)
        val tvFPhone = v.findViewById<TextView>(R.id.tvFieldPhone)
        val tvFCnic = v.findViewById<TextView>(R.id.tvFieldCnic)
        val tvFAddress = v.findViewById<TextView>(R.id.tvFieldAddress)
        val tvHint = v.findViewById<TextView>(R.id.profileHint)
        val btnEditProfile = v.findViewById<MaterialButton>(R.id.btnEditProfile)
        val btnLogout = v.findViewById<MaterialButton>(R.id.btnLogout)

        // Identity badge from auth state
        renderHeader(user, tvName, tvInitials, tvBadge, ivBadge)

        // Customer's full profile (name / phone / cnic / address / completion
        // flag) from Firebase. A live listener keeps the fields fresh when
        // the profile changes.
        if (uid != null) {
            val ref = FirebaseDatabase.getInstance().getReference("customerProfiles").child(uid)
            profileUid = uid
            profileListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Callbacks can arrive after the fragment is detached; this guard skips
                    // touching its views then.
                    if (!isAdded) return
                    // Missing string children become empty strings, and profileComplete is true
                    // only when the stored value is exactly true.
                    profile = CustomerProfile(
                        name = snapshot.child("name").getValue(String::class.java).orEmpty(),
                        phone = snapshot.child("phone").getValue(String::class.java).orEmpty(),
                        cnic = snapshot.child("cnic").getValue(String::class.java).orEmpty(),
                        address = snapshot.child("address").getValue(String::class.java).orEmpty(),
                        profileComplete = snapshot.child("profileComplete").getValue(Boolean::class.java) == true,
                        registeredAt = snapshot.child("registeredAt").asLong(),
                    )
                    // The header name is replaced only by a non-blank stored name; otherwise the
                    // auth-derived name from renderHeader stays.
                    if (profile.name.isNotBlank()) {
                        tvName.text = profile.name
                        tvInitials.text = initialsOf(profile.name)
                    }
                    tvFName.text = profile.name.ifBlank { "Not set" }
                    // A blank stored phone falls back to the auth account's phone number before
                    // the placeholder.
                    tvFPhone.text = profile.phone.ifBlank {
                        user?.phoneNumber ?: "Not set"
                    }
                    // A blank CNIC shows an optional placeholder; a stored one is shown through
                    // maskedCnic rather than as raw text.
                    tvFCnic.text = if (profile.cnic.isBlank()) "Not set (optional)"
                    else profile.maskedCnic()
                    tvFAddress.text = profile.address.ifBlank { "Not set" }
                    tvHint.visibility = if (profile.hasAnyIdentity) View.GONE else View.VISIBLE
                }
                // Read errors are ignored, so the fields keep whatever they last showed.
                override fun onCancelled(error: DatabaseError) {}
            }
            // addValueEventListener returns the listener it was given, so the stored reference is
            // the registered one that onDestroyView must pass back to removeEventListener.
            profileListener = ref.addValueEventListener(profileListener!!)
            // Orders + total spent: one-shot scan
            val ordersRef = FirebaseDatabase.getInstance().reference
                .child("orders")
                .orderByChild("customerId").equalTo(uid)
            // A single read, so the totals do not update for orders placed while this view is
            // open.
            ordersRef.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!isAdded) return
                    var count = 0
                    var spent = 0.0
                    // Every matching order is counted, but a price that is missing or not a number
                    // adds 0; prices 1200, 850.5 and none give count 3 and spent 2050.5.
                    for (order in snapshot.children) {
                        count++
                        spent += (order.child("price").value as? Number)?.toDouble() ?: 0.0
                    }
                    tvOrders.text = count.toString()
                    // Rounds to whole units with locale grouping, so 12345.6 is shown as "Rs.
                    // 12,346" where the locale groups with commas.
                    val whole = String.format("%,.0f", spent)
                    tvSpent.text = "Rs. $whole"
                }
                override fun onCancelled(error: DatabaseError) {}
            })
        }

        // The auth phone number is passed so the dialog can pre-fill it when no phone is stored
        // yet.
        btnEditProfile.setOnClickListener { showEditDialog(defaultPhone = user?.phoneNumber) }

        v.findViewById<View>(R.id.menuMyOrders).setOnClickListener {
            // Switches the host's bottom navigation tab rather than opening a screen; it does
            // nothing if the activity or that view is absent.
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)
                ?.selectedItemId = R.id.nav_history
        }
        v.findViewById<View>(R.id.menuNotifications).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, NotificationsFragment())
                .addToBackStack(null).commit()
        }
        v.findViewById<View>(R.id.menuHelp).setOnClickListener {
            startActivity(Intent(requireContext(), HelpSupportActivity::class.java))
        }
        btnLogout.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.logout))
                .setMessage(getString(R.string.logout_confirm))
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Sign Out") { _, _ ->
                    FirebaseAuth.getInstance().signOut()
                    // Clearing the task starts the splash screen in a fresh task, so Back cannot
                    // return to screens opened while signed in.
                    val intent = Intent(requireContext(), SplashActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                }.show()
        }
        return v
    }

    /**
     * Removes the live listener using the stored uid, because the current user may have changed or
     * signed out since onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The uid it was added for, as the user may have signed out by now.
        val uid = profileUid
        if (uid != null && profileListener != null) {
            try {
                FirebaseDatabase.getInstance().getReference("customerProfiles").child(uid)
                    .removeEventListener(profileListener!!)
            } catch (_: Exception) {}
        }
        // Cleared so a later call without a new registration does not try to remove it again.
        profileListener = null
    }

    /**
     * The name falls back from display name, to the email's part before "@", to phone number, to
     * "Guest User"; an empty but non-null display name is used as is and gives "?" initials.
     */
    private fun renderHeader(
        user: FirebaseUser?,
        tvName: TextView,
        tvInitials: TextView,
        tvBadge: TextView,
        ivBadge: ImageView,
    ) {
        // Display name
        val name = user?.displayName
            ?: user?.email?.substringBefore("@")
            ?: user?.phoneNumber
            ?: "Guest User"
        tvName.text = name
        tvInitials.text = initialsOf(name)

        // Badge based on providerData
        val providers = user?.providerData?.map { it.providerId } ?: emptyList()
        // Order matters: an anonymous user is Guest whatever the providers, and an account linked
        // to both a Google and a phone provider shows "Google Verified" because that branch is
        // checked first.
        val (label, icon) = when {
            user == null -> "Guest" to R.drawable.ic_person
            user.isAnonymous -> "Guest" to R.drawable.ic_person
            providers.any { it.contains("google") } -> "Google Verified" to R.drawable.ic_check_circle
            providers.any { it.contains("phone") } -> "Phone Verified" to R.drawable.ic_check_circle
            else -> "Signed in" to R.drawable.ic_check_circle
        }
        tvBadge.text = label
        ivBadge.setImageResource(icon)
    }

    /**
     * Takes the first letter of the first and last whitespace-separated words, uppercased: "  amna
     * b  noor " gives "AN", a single word gives one letter, and a blank name gives "?".
     */
    private fun initialsOf(name: String): String {
        val parts = name.trim().split(Regex("\\s+")).filter { it.isNotBlank() }
        if (parts.isEmpty()) return "?"
        val first = parts.first().first().uppercaseChar()
        val last = if (parts.size > 1) parts.last().first().uppercaseChar() else ""
        return "$first$last"
    }

    /**
     * Returns without showing anything if the fragment has no context or no user is signed in.
     */
    private fun showEditDialog(defaultPhone: String?) {
        val ctx = context ?: return
        val auth = FirebaseAuth.getInstance()
        val uid = auth.currentUser?.uid ?: return
        val view = layoutInflater.inflate(R.layout.dialog_edit_customer_profile, null)
        val etName = view.findViewById<TextInputEditText>(R.id.etName)
        val etPhone = view.findViewById<TextInputEditText>(R.id.etPhone)
        val etCnic = view.findViewById<TextInputEditText>(R.id.etCnic)
        val tilCnic = view.findViewById<TextInputLayout>(R.id.tilCnic)
        val etAddress = view.findViewById<TextInputEditText>(R.id.etAddress)

        // Prefill from cached profile, falling back to display name / phone.
        etName.setText(profile.name.ifBlank { auth.currentUser?.displayName.orEmpty() })
        // The cached profile is the default until the live listener first delivers data, so early
        // opens fall back to the auth values.
        etPhone.setText(profile.phone.ifBlank { defaultPhone.orEmpty() })
        etCnic.setText(profile.cnic)
        etAddress.setText(profile.address)

        // The positive button's click listener is replaced after show(), so
        // validation failures keep the dialog open.
        val dialog = MaterialAlertDialogBuilder(ctx)
            .setTitle("Edit profile")
            .setView(view)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Save", null)
            .create()
        dialog.show()
        // getButton is only usable after show(), and replacing the listener stops the default
        // auto-dismiss, so the dialog closes only on a successful save.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = etName.text?.toString()?.trim().orEmpty()
            val phone = etPhone.text?.toString()?.trim().orEmpty()
            // The CNIC is not trimmed here; it is passed raw to isValidCnic, while normalizeCnic
            // gives the stored form.
            val cnic = etCnic.text?.toString().orEmpty()
            val address = etAddress.text?.toString()?.trim().orEmpty()

            // Validation
            if (name.isNotBlank() && !CustomerProfileValidators.isValidName(name)) {
                // Blank fields skip validation, so a user may clear a field; only non-blank input
                // must pass its check.
                etName.error = "Name too short"; return@setOnClickListener
            }
            if (phone.isNotBlank() && !CustomerProfileValidators.isValidPhone(phone)) {
                etPhone.error = "Enter a valid phone"; return@setOnClickListener
            }
            val normCnic = CustomerProfileValidators.normalizeCnic(cnic)
            // A CNIC that normalizes to blank counts as none and is saved blank.
            if (normCnic.isNotBlank() && !CustomerProfileValidators.isValidCnic(cnic)) {
                tilCnic.error = "CNIC must be 13 digits"; return@setOnClickListener
            }
            // Clears any earlier CNIC error once all checks pass.
            tilCnic.error = null

            // updateChildren writes only these keys; profileComplete is true only when both name
            // and phone are non-blank, and registeredAt keeps a positive cached value or uses the
            // current time if none has been cached yet.
            val updates = hashMapOf<String, Any?>(
                "name" to name,
                "phone" to phone,
                "cnic" to normCnic,
                "address" to address,
                "profileComplete" to (name.isNotBlank() && phone.isNotBlank()),
                "registeredAt" to
                    (if (profile.registeredAt > 0L) profile.registeredAt else System.currentTimeMillis()),
            )
            FirebaseDatabase.getInstance().getReference("customerProfiles").child(uid)
                .updateChildren(updates)
                .addOnSuccessListener {
                    // On failure the dialog stays open with its input for another try; the toasts
                    // are shown only while the fragment is still added.
                    dialog.dismiss()
                    if (isAdded) Toast.makeText(requireContext(), "Profile updated", Toast.LENGTH_SHORT).show()
                }
                .addOnFailureListener { e ->
                    if (isAdded) Toast.makeText(requireContext(), "Save failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
        }
    }
}
