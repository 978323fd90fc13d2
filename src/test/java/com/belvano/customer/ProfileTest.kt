/*
 * Robolectric tests of the profile tab in MainActivity. Each test signs in, seeds the database,
 * and opens the tab through openProfile before it reads views or stored nodes. They check three
 * things: the stored profile and the signed-in customer's order totals show; the edit dialog
 * refuses a CNIC that is not 13 digits and saves a valid one; and confirming logout clears the
 * Firebase user and starts the splash.
 */
package com.belvano.customer

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import com.belvano.customer.ui.auth.SplashActivity
import com.belvano.customer.ui.home.MainActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {
    private fun openProfile(): MainActivity = launchMain().also { it.tab(R.id.nav_profile); idle() }

    @Test
    fun storedProfileAndTotalsShow() {
        val uid = signIn()
        put("customerProfiles/$uid", mapOf("name" to "Sana Malik", "phone" to "03001234567", "cnic" to "3520212345671"))
        putOrder("a", "customerId" to uid, "price" to 1500.0)
        putOrder("b", "customerId" to uid, "price" to 2700.0)
        // This order belongs to another customer, so it is left out of the totals: 2 orders, and
        // 1500 + 2700 = 4200, shown as "Rs. 4,200".
        putOrder("c", "customerId" to "someoneElse", "price" to 9999.0)
        val main = openProfile()
        // The name shows twice, in the header and in its own field. The CNIC 3520212345671 is
        // masked down to its last four digits, 567 and 1.
        assertEquals(listOf("Sana Malik", "Sana Malik", "•••••-••••567-1", "2", "Rs. 4,200"),
            listOf(R.id.tvDisplayName, R.id.tvFieldName, R.id.tvFieldCnic, R.id.tvTotalOrders, R.id.tvTotalSpent)
                .map { main.window.decorView.text(it) })
    }

    @Test
    fun editDialogRefusesBadCnicAndSavesValidInput() {
        val uid = signIn()
        val main = openProfile()
        main.findViewById<android.view.View>(R.id.btnEditProfile).performClick(); idle()
        val dialog = latestAlert()
        fun field(id: Int) = dialog.findViewById<EditText>(id)!!
        field(R.id.etName).setText("Sana Malik")
        field(R.id.etPhone).setText("03001234567")
        // "35202-12345" holds only 10 digits, so saving sets the tilCnic error and writes nothing.
        field(R.id.etCnic).setText("35202-12345")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("CNIC must be 13 digits", dialog.findViewById<TextInputLayout>(R.id.tilCnic)!!.error)
        assertNull(read("customerProfiles/$uid"))

        // The dashed form with 13 digits is accepted. It is stored as digits only, with
        // profileComplete set to true.
        field(R.id.etCnic).setText("35202-1234567-1")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val saved = read("customerProfiles/$uid") as Map<*, *>
        assertEquals(listOf("Sana Malik", "03001234567", "3520212345671", true),
            listOf("name", "phone", "cnic", "profileComplete").map { saved[it] })
        assertEquals("•••••-••••567-1", main.window.decorView.text(R.id.tvFieldCnic))
    }

    @Test
    fun signOutStartsSplash() {
        signIn()
        val main = openProfile()
        main.findViewById<android.view.View>(R.id.btnLogout).performClick(); idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Masking the flags checks only the clear-task bit, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
