package com.belvano.customer.util

/** The help form's issue choices and the e-mail subject built from them. */
object SupportConfig {

    val ISSUE_TYPES: List<String> = listOf(
        "Late delivery",
        "Driver did not arrive",
        "Water quality problem",
        "Less water than ordered",
        "Payment or price problem",
        "App problem",
        "Other"
    )

    /** Names the issue and, when known, the order so support can find it. */
    fun subjectFor(issue: String, orderId: String?): String =
        if (orderId.isNullOrBlank()) "Support request: $issue"
        else "Support request: $issue (order $orderId)"
}
