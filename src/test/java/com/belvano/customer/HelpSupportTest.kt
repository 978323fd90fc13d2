/*
 * Exercises the help screen from end to end. An FAQ row expands, and the report form must reject a
 * missing issue type and a poor message before it stores a support ticket and starts a mail
 * intent. Orders o1 and o2 belong to the signed-in user and o3 to someone else, and the ticket is
 * expected to carry o2.
 */
package com.belvano.customer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.belvano.customer.ui.support.HelpSupportActivity
import com.belvano.customer.util.SupportConfig
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HelpSupportTest : AppTest() {
    @Test
    fun faqExpandsAndReportFormWritesTicketAndMail() {
        val uid = signIn()
        putOrder("o1", "customerId" to uid)
        putOrder("o2", "customerId" to uid)
        // o3 belongs to another customer, so it must never be chosen as the ticket's order.
        putOrder("o3", "customerId" to "someoneElse")
        val help = Robolectric.buildActivity(HelpSupportActivity::class.java).setup().get()
        idle()
        val faq = help.findViewById<ViewGroup>(R.id.faqContainer).getChildAt(0)
        // Tapping the first FAQ header must make its answer visible.
        faq.findViewById<View>(R.id.faqHeader).performClick()
        assertEquals(View.VISIBLE, faq.findViewById<View>(R.id.tvFaqAnswer).visibility)

        val submit = help.findViewById<View>(R.id.btnSubmitSupport)
        val message = help.findViewById<EditText>(R.id.etMessage)
        // With nothing filled in, the error shown is the one for the issue type.
        submit.performClick(); idle()
        assertEquals("Pick what the problem is", help.findViewById<TextInputLayout>(R.id.tilIssueType).error)
        // Passing false keeps the dropdown from filtering while the text is set.
        help.findViewById<MaterialAutoCompleteTextView>(R.id.actIssueType).setText("Late delivery", false)
        // This padded message is still refused, and no supportTickets node is written.
        message.setText("  No water ")
        submit.performClick(); idle()
        assertEquals("Please describe what happened", help.findViewById<TextInputLayout>(R.id.tilMessage).error)
        assertNull(read("supportTickets"))

        message.setText("The tanker came two hours late.")
        submit.performClick(); idle()
        val ticket = (read("supportTickets") as Map<*, *>).values.single() as Map<*, *>
        assertEquals(listOf("Late delivery", uid, "o2", "The tanker came two hours late."),
            listOf("issueType", "customerId", "orderId", "message").map { ticket[it] })
        val mail = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The subject is compared with SupportConfig's own output for the same issue and order, so
        // the test does not depend on its wording.
        assertEquals(SupportConfig.subjectFor("Late delivery", "o2"), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
