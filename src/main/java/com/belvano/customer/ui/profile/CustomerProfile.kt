package com.belvano.customer.ui.profile

/**
 * Order-independent customer identity.
 *
 * @property name human display name.
 * @property phone customer phone number.
 * @property cnic CNIC, expected as 13 digits with no dashes.
 * @property address free-form delivery address.
 * @property profileComplete true once the profile has been completed.
 * @property registeredAt epoch millis of registration.
 */
data class CustomerProfile(
    val name: String = "",
    val phone: String = "",
    val cnic: String = "",
    val address: String = "",
    val profileComplete: Boolean = false,
    val registeredAt: Long = 0L
) {
    /** Last-4 of the CNIC, shown without exposing the full ID. Non-13-char values are returned as-is. */
    fun maskedCnic(): String {
        // Guards the substring call below, which would throw on values shorter than 12 characters.
        if (cnic.length != 13) return cnic
        // Takes chars 9 to 11, a dash, then the final char: "1234567890123" becomes
        // "•••••-••••012-3".
        return "•••••-••••" + cnic.substring(9, 12) + "-" + cnic.last()
    }

    /**
     * Address is ignored, and whitespace-only fields count as empty.
     */
    val hasAnyIdentity: Boolean
        get() = name.isNotBlank() || phone.isNotBlank() || cnic.isNotBlank()
}
