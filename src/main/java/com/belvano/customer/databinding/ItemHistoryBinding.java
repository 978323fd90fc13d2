/*
 * Binds one history item layout to final typed fields: a MaterialCardView holding an image and
 * four text views. Both inflate overloads inflate R.layout.item_history and end in bind. bind
 * looks up the five children in alphabetical order of ID name and stops at the first absent one
 * with NullPointerException. Otherwise it calls the private constructor with the root and all five
 * children.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvano.customer.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as ImageView, so the view under this ID must be an ImageView or a subclass; anything
   * else fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView ivSizeIcon;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemHistoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivSizeIcon,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSizeIcon = ivSizeIcon;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used here only to build layout params. The root is attached
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Searches the views below rootView for the ID. The root itself is never matched, so the ID
      // must be on a child view.
      id = R.id.ivSizeIcon;
      ImageView ivSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeIcon == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. A root that is not a MaterialCardView still
      // fails at this cast.
      return new ItemHistoryBinding((MaterialCardView) rootView, ivSizeIcon, tvPrice, tvStatus,
          tvSubtitle, tvTitle);
    }
    // For example, a layout without tvSubtitle gives a message ending in id/tvSubtitle even if
    // tvTitle is also absent, because tvTitle is looked up later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
