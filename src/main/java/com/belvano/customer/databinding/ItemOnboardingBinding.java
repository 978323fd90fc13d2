/*
 * Holds typed references to the onboarding item layout's image, title and subtitle views. inflate
 * builds the layout and hands its root to bind, which looks up all three children by id. bind
 * throws on the first child it cannot find; otherwise it returns a binding whose getRoot gives the
 * root LinearLayout.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvano.customer.R;

public final class ItemOnboardingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivOnboardImage;

  public final TextView tvOnboardSubtitle;

  public final TextView tvOnboardTitle;

  private ItemOnboardingBinding(LinearLayout rootView,
      ImageView ivOnboardImage, TextView tvOnboardSubtitle,
      TextView tvOnboardTitle) {
    this.rootView = rootView;
    this.ivOnboardImage = ivOnboardImage;
    this.tvOnboardSubtitle = tvOnboardSubtitle;
    this.tvOnboardTitle = tvOnboardTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOnboardingBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ItemOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, is returned and bound; a
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOnboardingBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first missing view, leaving its id in id. Example: a
    // missing tvOnboardSubtitle skips the title lookup and reports the subtitle.
    missingId: {
      id = R.id.ivOnboardImage;
      ImageView ivOnboardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboardImage == null) {
        break missingId;
      }

      id = R.id.tvOnboardSubtitle;
      TextView tvOnboardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOnboardTitle;
      TextView tvOnboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; otherwise the cast throws.
      return new ItemOnboardingBinding((LinearLayout) rootView, ivOnboardImage, tvOnboardSubtitle,
          tvOnboardTitle);
    }
    // Converts the failed id to its resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
