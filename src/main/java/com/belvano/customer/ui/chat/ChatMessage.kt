package com.belvano.customer.ui.chat

import com.google.firebase.database.Exclude

/**
 * One chat line under chats/<orderId>/<key>: a text, or a voice note (type "voice" with its audio).
 */
data class ChatMessage(
    var id: String = "",
    var senderId: String = "",
    var text: String = "",
    var type: String = "text",
    var audioUrl: String? = null,
    var durationMs: Long = 0,
    var waveform: String? = null,      // comma-separated bar levels
    var timestamp: Long = System.currentTimeMillis()
) {
    // Derived, so it is never stored or read back.
    @get:Exclude
    val isVoice: Boolean
        get() = type == "voice" && !audioUrl.isNullOrBlank()

    fun isMine(uid: String) = senderId == uid

    // Absent fields are left out rather than written as null.
    @Exclude
    fun toMap(): Map<String, Any> = buildMap {
        put("id", id)
        put("senderId", senderId)
        put("text", text)
        put("type", type)
        audioUrl?.let { put("audioUrl", it) }
        put("durationMs", durationMs)
        waveform?.let { put("waveform", it) }
        put("timestamp", timestamp)
    }
}
