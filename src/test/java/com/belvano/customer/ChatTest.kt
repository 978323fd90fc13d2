/*
 * Drives the chat screen against seeded chat records, checking message order, sending and trimming
 * of text, the back button and voice note playback. Each test signs in and writes messages under
 * chats/o1 before openChat places the chat fragment for order o1 in the main activity's container,
 * so the data is already there when the screen starts. The After hook stops VoiceNote so that a
 * note started in one test does not keep playing into the next.
 */
package com.belvano.customer

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.ui.chat.ChatFragment
import com.belvano.customer.ui.home.HomeFragment
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.util.VoiceNote
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class ChatTest : AppTest() {
    @After fun stopVoice() = VoiceNote.stop()

    /**
     * Builds a text message record. The extra pairs are added last, and Map plus keeps the
     * right-hand value for a duplicate key, so a pair such as "type" to "voice" replaces the
     * default type.
     */
    private fun msg(senderId: String, text: String, at: Long, vararg extra: Pair<String, Any>) =
        mapOf("senderId" to senderId, "text" to text, "type" to "text", "timestamp" to at) + extra

    /** Opens the chat as Home's Chat button does. */
    private fun openChat(): Pair<MainActivity, RecyclerView> {
        val main = launchMain()
        // The transaction goes on the back stack so that going back can return to the fragment
        // underneath. The first test expects that fragment to be HomeFragment.
        main.supportFragmentManager.beginTransaction()
            .replace(R.id.container, ChatFragment.newInstance("o1", "Driver")).addToBackStack(null).commit()
        idle()
        return main to main.findViewById(R.id.rvMessages)
    }

    @Test
    fun showsMessagesSendsTextAndGoesBack() {
        val uid = signIn()
        // The writes are made out of timestamp order, with 2000 first and 1000 second, so the
        // expected list shows the rows sorted oldest first and not in the order they were written.
        put("chats/o1/m2", msg(uid, "Thanks", 2_000))
        put("chats/o1/m1", msg("d1", "On my way", 1_000))
        val (main, rv) = openChat()
        assertEquals(listOf("On my way", "Thanks"), rv.rows().map { it.text(R.id.tvMessageText) })

        val et = main.findViewById<EditText>(R.id.etMessage)
        et.setText("  Please hurry ")
        main.findViewById<View>(R.id.btnSendMessage).performClick(); idle()
        // The field is cleared after a send, and the padded input is expected to arrive trimmed as
        // "Please hurry".
        assertEquals("", et.text.toString())
        // A message of only spaces must write nothing, because the single() call below fails if a
        // second new record appears.
        et.setText("   ")
        main.findViewById<View>(R.id.btnSendMessage).performClick(); idle()
        // Dropping the two seeded keys leaves only the record that the send created, whatever key
        // it was given.
        val sent = (read("chats/o1") as Map<*, *>).filterKeys { it !in setOf("m1", "m2") }.values.single() as Map<*, *>
        assertEquals(listOf(uid, "Please hurry", "text"), listOf(sent["senderId"], sent["text"], sent["type"]))
        until { rv.rows().size == 3 }   // ListAdapter diffs the new list on a background thread

        main.findViewById<View>(R.id.btnChatBack).performClick(); idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }

    @Test
    fun voiceNotePlaysOnTap() {
        signIn()
        val url = "http://localhost/v1.m4a"
        // Registers the URL with the shadow media player as 65000 ms long, so that setting it as a
        // data source works in the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(65_000, 0))
        put("chats/o1/v1", msg("d1", "", 1_000, "type" to "voice", "audioUrl" to url, "durationMs" to 65_000L, "waveform" to "10,40,70"))
        val (_, rv) = openChat()
        // 65000 ms is 65 s, which is shown as 1:05.
        assertEquals("1:05", rv.rows()[0].text(R.id.tvVoiceDuration))
        rv.rows()[0].findViewById<ImageButton>(R.id.btnVoicePlay).performClick(); idle()
        assertEquals("v1", VoiceNote.currentlyPlaying)
        // The row is looked up again after the click because the adapter may have rebound it. Its
        // play button must now show the pause icon.
        val btn = rv.rows()[0].findViewById<ImageButton>(R.id.btnVoicePlay)
        assertEquals(R.drawable.ic_pause, shadowOf(btn.drawable).createdFromResId)
    }
}
