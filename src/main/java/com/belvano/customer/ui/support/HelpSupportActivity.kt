/*
 * Builds a help screen with call and email shortcuts, a support report form and an expandable FAQ
 * list. onCreate wires the toolbar and contact cards, calls setUpReportForm, then inflates one
 * item_faq row for each entry in faqs. Submitting the form checks the fields, disables the button
 * and calls submitTicket. submitTicket looks up the signed-in customer's latest order in Firebase
 * Realtime Database and pushes a ticket under supportTickets. Its callback passes the same fields
 * and the order id to openMailApp, then clears the message and re-enables the button.
 */
package com.belvano.customer.ui.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.R
import com.belvano.customer.util.SupportConfig

class HelpSupportActivity : AppCompatActivity() {

    /**
     * Question and answer pairs that onCreate renders in list order, so adding a pair adds a row
     * with no other change.
     */
    private val faqs: List<Pair<String, String>> = listOf(
        "How do I place an order?" to
            "Tap \"Order Now\" on the home screen, pick your delivery location on the map, choose a tanker size, and confirm. Your order is placed instantly.",
        "How long does delivery take?" to
            "Most deliveries arrive within 30–60 minutes depending on your location and driver availability. You can track your driver live on the map.",
        "How do I pay?" to
            "Payment is collected on delivery (cash). Card payments are coming soon. The total price is shown before you confirm your order.",
        "Can I cancel an order?" to
            "Yes. You can cancel an order from the tracking screen as long as the driver has not yet started the delivery.",
        "What areas do you serve?" to
            "We currently deliver across Islamabad and Rawalpindi, including Bahria Town, DHA, and Satellite Town, with more areas being added."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_support)

        // The toolbar's navigation icon just finishes this activity.
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<MaterialCardView>(R.id.cardCall).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+920000000000")))
        }
        findViewById<MaterialCardView>(R.id.cardEmail).setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@helpdesk.example")).apply {
                putExtra(Intent.EXTRA_SUBJECT, "Inpani Support Request")
            }
            // ACTION_SENDTO with a mailto URI matches only mail apps; when none exists
            // startActivity throws ActivityNotFoundException, which is caught here so the tap does
            // nothing.
            try { startActivity(intent) } catch (e: Exception) { /* no mail app */ }
        }

        setUpReportForm()

        val container = findViewById<LinearLayout>(R.id.faqContainer)
        val inflater = LayoutInflater.from(this)
        faqs.forEach { (question, answer) ->
            val item = inflater.inflate(R.layout.item_faq, container, false)
            val tvQuestion = item.findViewById<TextView>(R.id.tvFaqQuestion)
            val tvAnswer = item.findViewById<TextView>(R.id.tvFaqAnswer)
            val chevron = item.findViewById<ImageView>(R.id.ivFaqChevron)
            val header = item.findViewById<View>(R.id.faqHeader)

            tvQuestion.text = question
            tvAnswer.text = answer

            header.setOnClickListener {
                // The answer's visibility is the only expand state, so each row toggles on its
                // own; the chevron turns to 90 degrees when open and back to 0 when closed.
                val expanded = tvAnswer.visibility == View.VISIBLE
                tvAnswer.visibility = if (expanded) View.GONE else View.VISIBLE
                chevron.rotation = if (expanded) 0f else 90f
            }
            container.addView(item)
        }
    }

    private fun setUpReportForm() {
        val actIssueType = findViewById<MaterialAutoCompleteTextView>(R.id.actIssueType)
        val etName = findViewById<TextInputEditText>(R.id.etName)
        val etPhone = findViewById<TextInputEditText>(R.id.etPhone)
        val etMessage = findViewById<TextInputEditText>(R.id.etMessage)
        val tilIssueType = findViewById<TextInputLayout>(R.id.tilIssueType)
        val tilMessage = findViewById<TextInputLayout>(R.id.tilMessage)
        val btnSubmit = findViewById<MaterialButton>(R.id.btnSubmitSupport)

        // The dropdown is filled from SupportConfig.ISSUE_TYPES, and the chosen text is read back
        // unchanged as issue on submit.
        actIssueType.setSimpleItems(SupportConfig.ISSUE_TYPES.toTypedArray())

        // Pre-fill what we already know about this customer so they don't retype it
        FirebaseAuth.getInstance().currentUser?.let { user ->
            user.displayName?.takeIf { it.isNotBlank() }?.let { etName.setText(it) }
            user.phoneNumber?.takeIf { it.isNotBlank() }?.let { etPhone.setText(it) }
        }

        btnSubmit.setOnClickListener {
            // Each field is trimmed and null text becomes an empty string, so whitespace-only
            // input counts as empty.
            val issue = actIssueType.text?.toString()?.trim().orEmpty()
            val name = etName.text?.toString()?.trim().orEmpty()
            val phone = etPhone.text?.toString()?.trim().orEmpty()
            val message = etMessage.text?.toString()?.trim().orEmpty()

            // Errors from an earlier attempt are cleared first, and only the first failing check
            // is shown because each one returns early.
            tilIssueType.error = null
            tilMessage.error = null
            if (issue.isEmpty()) {
                tilIssueType.error = "Pick what the problem is"
                return@setOnClickListener
            }
            // Length is counted after trimming, so "  too short " (9 characters once trimmed) is
            // rejected while any 10-character message passes.
            if (message.length < 10) {
                tilMessage.error = "Please describe what happened"
                return@setOnClickListener
            }

            // Disabling the button blocks repeat submissions while the order lookup runs; it is
            // re-enabled only inside the onDone callback.
            btnSubmit.isEnabled = false
            // The message is cleared whether or not a mail app opened, because writeTicket has
            // already issued the database write.
            submitTicket(issue, name, phone, message) { orderId ->
                if (openMailApp(issue, name, phone, message, orderId)) {
                    Toast.makeText(this, "Report sent to support", Toast.LENGTH_LONG).show()
                }
                etMessage.setText("")
                btnSubmit.isEnabled = true
            }
        }
    }

    /** Logs the ticket under /supportTickets, attaching the newest order id when the customer is signed in. */
    private fun submitTicket(
        issue: String,
        name: String,
        phone: String,
        message: String,
        onDone: (orderId: String?) -> Unit
    ) {
        // A null uid means no signed-in user, and the ticket then stores null for both customerId
        // and orderId.
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        val db = FirebaseDatabase.getInstance().reference

        // The local helper gives the signed-in path, the anonymous path and both query outcomes
        // the same ticket shape, and calls onDone once.
        fun writeTicket(orderId: String?) {
            val ticket = mapOf(
                "issueType" to issue,
                "name" to name,
                "phone" to phone,
                "message" to message,
                "customerId" to uid,
                "orderId" to orderId,
                "app" to "customer",
                "status" to "OPEN",
                "timestamp" to System.currentTimeMillis()
            )
            // push() creates a new unique child key, so each submission becomes a separate ticket;
            // onDone runs right after setValue is issued, without waiting for the write to finish.
            db.child("supportTickets").push().setValue(ticket)
            onDone(orderId)
        }

        // Anonymous users skip the order query. Otherwise orders are filtered by customerId and
        // limitToLast(1) keeps the last match in that ordering. No match or a failed query still
        // writes the ticket, with a null orderId.
        if (uid == null) {
            writeTicket(null)
            return
        }
        // Find the customer's most recent order so the report is tied to a specific delivery
        db.child("orders").orderByChild("customerId").equalTo(uid).limitToLast(1).get()
            .addOnSuccessListener { snap -> writeTicket(snap.children.firstOrNull()?.key) }
            .addOnFailureListener { writeTicket(null) }
    }

    /** Opens the device mail app pre-filled with the report, addressed to the support inbox. */
    private fun openMailApp(issue: String, name: String, phone: String, message: String, orderId: String?): Boolean {
        // Optional lines appear only when present. With an empty name, a phone and order id o1,
        // the body reads Issue, Phone and Order, then a blank line, the message, a blank line and
        // the signature.
        val body = buildString {
            appendLine("Issue: $issue")
            if (name.isNotEmpty()) appendLine("Name: $name")
            if (phone.isNotEmpty()) appendLine("Phone: $phone")
            if (!orderId.isNullOrBlank()) appendLine("Order: $orderId")
            appendLine()
            appendLine(message)
            appendLine()
            appendLine("— sent from the Inpani app")
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@helpdesk.example")).apply {
            // SupportConfig.subjectFor receives the issue and the possibly null orderId.
            putExtra(Intent.EXTRA_SUBJECT, SupportConfig.subjectFor(issue, orderId))
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // Returns true only when the mail app launched. The caller shows its success toast only
        // then; otherwise this method shows its own toast.
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            // No mail app installed; the ticket has already been written to the database
            Toast.makeText(this, "Report logged. No email app found to send a copy.", Toast.LENGTH_LONG).show()
            false
        }
    }
}
