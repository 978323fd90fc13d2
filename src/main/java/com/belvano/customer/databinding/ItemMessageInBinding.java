/*
 * Binds an incoming message item layout: a LinearLayout root with message text and time, plus a
 * voice area made of a play button, a duration label, a container and a VoiceWaveformView. inflate
 * creates R.layout.item_message_in and passes the root to bind. bind resolves all six children and
 * throws for the first one missing. Text and voice views are required alike, so every bound item
 * carries all six views whatever kind of message it shows.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvano.customer.R;
import com.belvano.customer.util.VoiceWaveformView;

public final class ItemMessageInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoicePlay;

  @NonNull
  public final TextView tvMessageText;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final LinearLayout voiceContainer;

  /**
   * Bound as the custom VoiceWaveformView type. The binding only casts the found view to this type
   * and calls nothing on it.
   */
  @NonNull
  public final VoiceWaveformView voiceWaveform;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is null.
   */
  private ItemMessageInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnVoicePlay, @NonNull TextView tvMessageText,
      @NonNull TextView tvMessageTime, @NonNull TextView tvVoiceDuration,
      @NonNull LinearLayout voiceContainer, @NonNull VoiceWaveformView voiceWaveform) {
    this.rootView = rootView;
    this.btnVoicePlay = btnVoicePlay;
    this.tvMessageText = tvMessageText;
    this.tvMessageTime = tvMessageTime;
    this.tvVoiceDuration = tvVoiceDuration;
    this.voiceContainer = voiceContainer;
    this.voiceWaveform = voiceWaveform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachment is false here. If attachToParent is
    // true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_message_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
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

      // voiceContainer is a LinearLayout separate from the root. A lookup never matches rootView
      // itself, only views below it.
      id = R.id.voiceContainer;
      LinearLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceContainer == null) {
        break missingId;
      }

      id = R.id.voiceWaveform;
      // The result is cast to VoiceWaveformView at this assignment. A plain View with this ID
      // would throw ClassCastException here instead of reaching the missing-view message.
      VoiceWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveform == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout passes all six lookups and
      // only then fails.
      return new ItemMessageInBinding((LinearLayout) rootView, btnVoicePlay, tvMessageText,
          tvMessageTime, tvVoiceDuration, voiceContainer, voiceWaveform);
    }
    // If btnVoicePlay, the first lookup, is missing, id is R.id.btnVoicePlay and no other child is
    // searched; the message ends with id/btnVoicePlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
