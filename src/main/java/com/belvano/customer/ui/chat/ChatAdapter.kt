/*
 * Lays out chat messages as outgoing or incoming bubbles, picking the side by checking each
 * message against myUid and inflating a different layout for each. Each bubble shows either plain
 * text or a voice-note player with its duration, a waveform and a play button that hands the
 * message to onPlayVoice. One time formatter is created per adapter and shared by every holder it
 * creates. DiffUtil matches messages by id and compares them with ==.
 */
package com.belvano.customer.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.R
import com.belvano.customer.util.VoiceNote
import com.belvano.customer.util.VoiceWaveformView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatAdapter(
    private val myUid: String,
    private val onPlayVoice: (ChatMessage) -> Unit = {}
) : ListAdapter<ChatMessage, ChatAdapter.VH>(DIFF) {

    // The formatter captures the default locale once, when the adapter is constructed.
    private val timeFmt = SimpleDateFormat("h:mm a", Locale.getDefault())

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isMine(myUid)) TYPE_OUT else TYPE_IN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The view type from getItemViewType picks the layout, so own messages and others'
        // messages never share a holder.
        val layout = if (viewType == TYPE_OUT) R.layout.item_message_out else R.layout.item_message_in
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The uid is passed into the holder so it can choose waveform bar colours.
        return VH(view, timeFmt, myUid)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position), onPlayVoice)

    class VH(view: View, private val timeFmt: SimpleDateFormat,
             private val myUidForColors: String) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView   = view.findViewById(R.id.tvMessageText)
        private val tvTime: TextView   = view.findViewById(R.id.tvMessageTime)

        // Voice-note children
        private val voiceContainer: View = view.findViewById(R.id.voiceContainer)
        private val btnPlay: ImageButton = view.findViewById(R.id.btnVoicePlay)
        private val tvDuration: TextView = view.findViewById(R.id.tvVoiceDuration)
        private val waveform: VoiceWaveformView = view.findViewById(R.id.voiceWaveform)

        fun bind(m: ChatMessage, onPlayVoice: (ChatMessage) -> Unit) {
            // A zero or negative timestamp leaves the time blank instead of formatting the epoch.
            tvTime.text = if (m.timestamp > 0) timeFmt.format(Date(m.timestamp)) else ""

            // Both branches set the visibility of the text view and the voice views, because a
            // recycled holder can move between text and voice messages.
            if (m.isVoice) {
                tvText.visibility = View.GONE
                voiceContainer.visibility = View.VISIBLE
                tvDuration.text = VoiceNote.formatDuration(m.durationMs)
                val samples = VoiceNote.decodeWaveform(m.waveform)
                // On own bubbles the bars are white; on incoming bubbles they use the primary
                // colour.
                waveform.setBarColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (m.isMine(myUidForColors)) R.color.white else R.color.primary
                    )
                )
                // With no decoded samples, 24 bars are drawn with heights from 20 to 74 (for
                // example 20, 57, 39 for the first three).
                waveform.setSamples(samples.ifEmpty {
                    // Placeholder bars when no waveform data is available
                    List(24) { (it * 37) % 55 + 20 }
                })
                // Flip play icon to pause if this is the actively-playing message.
                val isPlaying = VoiceNote.currentlyPlaying == m.id
                btnPlay.setImageResource(
                    if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow
                )
                btnPlay.setOnClickListener { onPlayVoice(m) }
            } else {
                voiceContainer.visibility = View.GONE
                tvText.visibility = View.VISIBLE
                tvText.text = m.text
                // Clearing the listener stops a recycled text row from still playing a voice note
                // it used to show.
                btnPlay.setOnClickListener(null)
            }
        }
    }

    companion object {
        private const val TYPE_OUT = 1
        private const val TYPE_IN  = 2
        /**
         * Matching on id keeps an edited message in place instead of animating it as a removal
         * plus an insertion.
         */
        val DIFF = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(o: ChatMessage, n: ChatMessage): Boolean =
                o.id == n.id
            override fun areContentsTheSame(o: ChatMessage, n: ChatMessage): Boolean =
                o == n
        }
    }
}
