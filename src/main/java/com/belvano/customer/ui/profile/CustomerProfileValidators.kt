package com.belvano.customer.ui.profile

object CustomerProfileValidators {

    /** A CNIC is valid when, with dashes removed, it is exactly 13 digits. */
    fun isValidCnic(raw: String): Boolean {
        // Only dashes are stripped, so inner spaces survive and fail the digit check.
        val cleaned = raw.replace("-", "").trim()
        // Char.isDigit also accepts non-ASCII Unicode digits.
        return cleaned.length == 13 && cleaned.all { it.isDigit() }
    }

    /** Converts a dash-formatted CNIC into the canonical 13-digit form. */
    fun normalizeCnic(raw: String): String = raw.replace("-", "").trim()

    /** Trimmed length check only: 7-20 characters. */
    fun isValidPhone(raw: String): Boolean {
        return raw.trim().length in 7..20
    }

    /** Basic name guard — anything goes otherwise. */
    fun isValidName(raw: String): Boolean {
        return raw.trim().length in 2..60
    }
}
