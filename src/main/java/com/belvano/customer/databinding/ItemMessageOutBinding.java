/*
 * Holds typed references to the views of the outgoing-message item layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up six child views by id and fails fast, naming the first view it cannot find;
 * otherwise it wraps them in a binding whose getRoot returns the root LinearLayout.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvano.customer.R;
import com.belvano.customer.util.VoiceWaveformView;

public final class ItemMessageOutBinding implements ViewBinding {
  /**
   * Set only from bind, where the root view is cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageButton btnVoicePlay;

  public final TextView tvMessageText;

  public final TextView tvMessageTime;

  public final TextView tvVoiceDuration;

  public final LinearLayout voiceContainer;

  public final VoiceWaveformView voiceWaveform;

  private ItemMessageOutBinding(LinearLayout rootView,
      ImageButton btnVoicePlay, TextView tvMessageText,
      TextView tvMessageTime, TextView tvVoiceDuration,
      LinearLayout voiceContainer, VoiceWaveformView voiceWaveform) {
    this.rootView = rootView;
    this.btnVoicePlay = btnVoicePlay;
    this.tvMessageText = tvMessageText;
    this.tvMessageTime = tvMessageTime;
    this.tvVoiceDuration = tvVoiceDuration;
    this.voiceContainer = voiceContainer;
    this.voiceWaveform = voiceWaveform;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMessageOutBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemMessageOutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params from the parent
    // without attaching it, so the inflated root itself comes back rather than the parent.
    // Attachment is then done by hand; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_message_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageOutBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id.
    // Example: if tvMessageTime is absent, lookup stops there, id equals R.id.tvMessageTime and
    // the exception names that view; reaching the return means all six were found.
    missingId: {
      id = R.id.btnVoicePlay;
      ImageButton btnVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnVoicePlay == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tvVoiceDuration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.voiceContainer;
      LinearLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceContainer == null) {
        break missingId;
      }

      id = R.id.voiceWaveform;
      VoiceWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveform == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemMessageOutBinding((LinearLayout) rootView, btnVoicePlay, tvMessageText,
          tvMessageTime, tvVoiceDuration, voiceContainer, voiceWaveform);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
