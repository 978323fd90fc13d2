package com.belvano.customer.util

import android.media.MediaPlayer
import com.belvano.customer.ui.chat.ChatMessage
import java.util.Locale

/**
 * Voice-note playback for the chat: one message plays at a time, and [currentlyPlaying] tells the
 * list which row shows the pause icon.
 */
object VoiceNote {

    var currentlyPlaying: String? = null
        private set

    private var player: MediaPlayer? = null
    private var listener: (() -> Unit)? = null

    fun formatDuration(ms: Long): String {
        val secs = ms.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%d:%02d", secs / 60, secs % 60)
    }

    /** Comma-separated bar levels; any bad entry drops the whole waveform so none is half-drawn. */
    fun decodeWaveform(s: String?): List<Int> {
        if (s.isNullOrBlank()) return emptyList()
        return s.split(',').map { it.trim().toIntOrNull() ?: return emptyList() }
    }

    /** Plays [message]; tapping the playing message again stops it. */
    fun play(message: ChatMessage, onStateChanged: () -> Unit) {
        val wasThis = currentlyPlaying == message.id
        val wasAny = currentlyPlaying != null
        stop()
        val url = message.audioUrl
        if (wasThis || url.isNullOrBlank()) {
            if (wasAny) onStateChanged()
            return
        }
        currentlyPlaying = message.id
        listener = onStateChanged
        val mp = MediaPlayer()
        player = mp
        // Callbacks of a player that was replaced meanwhile are ignored.
        mp.setOnPreparedListener { if (player === it) it.start() }
        mp.setOnCompletionListener { if (player === it) finish() }
        mp.setOnErrorListener { p, _, _ -> if (player === p) finish(); true }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            finish()
            return
        }
        onStateChanged()
    }

    /** Stops playback without calling back: the caller (e.g. a closing screen) knows it stopped. */
    fun stop() {
        player?.release()
        player = null
        currentlyPlaying = null
        listener = null
    }

    private fun finish() {
        val cb = listener
        stop()
        cb?.invoke()
    }
}
