package com.belvano.customer.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.util.VoiceNote

/** The chat of one order with its driver. */
class ChatFragment : Fragment() {

    companion object {
        private const val ARG_ORDER_ID = "orderId"
        private const val ARG_TITLE = "title"

        fun newInstance(orderId: String, title: String) = ChatFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ORDER_ID, orderId)
                putString(ARG_TITLE, title)
            }
        }
    }

    private lateinit var adapter: ChatAdapter
    private var chatRef: DatabaseReference? = null
    private var chatListener: ValueEventListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        val orderId = arguments?.getString(ARG_ORDER_ID).orEmpty()
        val myUid = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()

        view.findViewById<TextView>(R.id.tvChatTitle).text = arguments?.getString(ARG_TITLE).orEmpty()
        view.findViewById<TextView>(R.id.tvChatSubtitle).text = "Order #${orderId.takeLast(6)}"
        view.findViewById<View>(R.id.btnChatBack).setOnClickListener { parentFragmentManager.popBackStack() }
        val tvEmpty = view.findViewById<View>(R.id.tvChatEmpty)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        val rv = view.findViewById<RecyclerView>(R.id.rvMessages)

        // Playback state changes flip the play/pause icons, so the rows are redrawn.
        adapter = ChatAdapter(myUid, onPlayVoice = { VoiceNote.play(it) { adapter.notifyDataSetChanged() } })
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter

        // An empty id would read and write the whole "chats" node, so nothing is wired.
        if (orderId.isEmpty()) return view
        val ref = FirebaseDatabase.getInstance().reference.child("chats").child(orderId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val messages = snapshot.children.mapNotNull { child ->
                    child.getValue(ChatMessage::class.java)?.apply { if (id.isBlank()) id = child.key.orEmpty() }
                }.sortedBy { it.timestamp }
                tvEmpty.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
                // Scrolls once the list is applied, so the newest message is in view.
                adapter.submitList(messages) {
                    if (messages.isNotEmpty()) rv.scrollToPosition(messages.size - 1)
                }
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        chatRef = ref
        chatListener = listener

        view.findViewById<View>(R.id.btnSendMessage).setOnClickListener {
            val text = etMessage.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            val msgRef = ref.push()
            // The push key doubles as the message id, so the stored record carries its own id.
            val key = msgRef.key ?: return@setOnClickListener
            msgRef.setValue(ChatMessage(id = key, senderId = myUid, text = text, type = "text").toMap())
            etMessage.setText("")
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatListener?.let { chatRef?.removeEventListener(it) }
        chatListener = null
        chatRef = null
        VoiceNote.stop()
    }
}
