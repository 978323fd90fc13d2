/*
 * Gives typed access to the views of one FAQ item: a MaterialCardView root with a header row, a
 * chevron image, and question and answer text. inflate creates R.layout.item_faq and passes its
 * root to bind. bind finds the four children, throws for the first missing one, and otherwise
 * returns a binding with all fields set.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvano.customer.R;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field and the three after it are final and non-null after construction. The binding holds
   * only references and stores no item state.
   */
  @NonNull
  public final LinearLayout faqHeader;

  @NonNull
  public final ImageView ivFaqChevron;

  @NonNull
  public final TextView tvFaqAnswer;

  @NonNull
  public final TextView tvFaqQuestion;

  private ItemFaqBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout faqHeader,
      @NonNull ImageView ivFaqChevron, @NonNull TextView tvFaqAnswer,
      @NonNull TextView tvFaqQuestion) {
    this.rootView = rootView;
    this.faqHeader = faqHeader;
    this.ivFaqChevron = ivFaqChevron;
    this.tvFaqAnswer = tvFaqAnswer;
    this.tvFaqQuestion = tvFaqQuestion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the returned view is the card itself. If attachToParent
    // is true, the card is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.faqHeader;
      // The search covers only views below rootView, so the header must be a child of the card,
      // not the card itself.
      LinearLayout faqHeader = ViewBindings.findChildViewById(rootView, id);
      if (faqHeader == null) {
        break missingId;
      }

      id = R.id.ivFaqChevron;
      ImageView ivFaqChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivFaqChevron == null) {
        break missingId;
      }

      // If this lookup fails, id keeps R.id.tvFaqAnswer and the message ends with id/tvFaqAnswer;
      // tvFaqQuestion is not searched.
      id = R.id.tvFaqAnswer;
      TextView tvFaqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqAnswer == null) {
        break missingId;
      }

      id = R.id.tvFaqQuestion;
      TextView tvFaqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqQuestion == null) {
        break missingId;
      }

      // A root other than MaterialCardView fails this cast with ClassCastException, not with the
      // missing-view message.
      return new ItemFaqBinding((MaterialCardView) rootView, faqHeader, ivFaqChevron, tvFaqAnswer,
          tvFaqQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
