/*
 * Wraps one bid item layout in an object whose fields point straight at its views: a
 * MaterialCardView with accept and decline buttons and ten text views. The two inflate overloads
 * inflate R.layout.item_bid and pass its root to bind, which can also be called directly on an
 * already inflated card. bind resolves all twelve children in alphabetical order of ID name and
 * throws for the first one missing, so a finished instance always has every field set. The fields
 * are final, so showing new data means writing into these same views.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belvano.customer.R;

public final class ItemBidBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAcceptBid;

  @NonNull
  public final MaterialButton btnDeclineBid;

  /**
   * Bound as a TextView, so the layout may use any TextView subclass under this ID. A view that is
   * not a TextView fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView chipWaterType;

  @NonNull
  public final TextView tvBidAmount;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTrips;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final TextView tvVerified;

  /**
   * Private; instances come only from bind, which has already checked every argument for null, so
   * the constructor only assigns.
   */
  private ItemBidBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnAcceptBid,
      @NonNull MaterialButton btnDeclineBid, @NonNull TextView chipWaterType,
      @NonNull TextView tvBidAmount, @NonNull TextView tvCountdown, @NonNull TextView tvDistance,
      @NonNull TextView tvDriverName, @NonNull TextView tvEta, @NonNull TextView tvRating,
      @NonNull TextView tvTrips, @NonNull TextView tvVehicle, @NonNull TextView tvVerified) {
    this.rootView = rootView;
    this.btnAcceptBid = btnAcceptBid;
    this.btnDeclineBid = btnDeclineBid;
    this.chipWaterType = chipWaterType;
    this.tvBidAmount = tvBidAmount;
    this.tvCountdown = tvCountdown;
    this.tvDistance = tvDistance;
    this.tvDriverName = tvDriverName;
    this.tvEta = tvEta;
    this.tvRating = tvRating;
    this.tvTrips = tvTrips;
    this.tvVehicle = tvVehicle;
    this.tvVerified = tvVerified;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card gets no layout params from a container, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater returns the card itself. If attachToParent is true, the
    // card is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBidBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed check breaks out of this block to the error path below it, skipping the
    // constructor. The block ends in a return, so the error path runs only after a break.
    missingId: {
      id = R.id.btnAcceptBid;
      // findChildViewById returns null when no view below rootView has the ID. The cast to
      // MaterialButton happens at this assignment, so a wrong widget type surfaces as
      // ClassCastException instead of the missing-view message.
      MaterialButton btnAcceptBid = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptBid == null) {
        break missingId;
      }

      id = R.id.btnDeclineBid;
      MaterialButton btnDeclineBid = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclineBid == null) {
        break missingId;
      }

      // A found view is cast at each assignment, so a view of the wrong class under this ID fails
      // here instead of being reported as missing.
      id = R.id.chipWaterType;
      TextView chipWaterType = ViewBindings.findChildViewById(rootView, id);
      if (chipWaterType == null) {
        break missingId;
      }

      id = R.id.tvBidAmount;
      TextView tvBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidAmount == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTrips;
      TextView tvTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvTrips == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerified == null) {
        break missingId;
      }

      // The root is cast only after the children are found, so a root that is not a
      // MaterialCardView fails at this point.
      return new ItemBidBinding((MaterialCardView) rootView, btnAcceptBid, btnDeclineBid,
          chipWaterType, tvBidAmount, tvCountdown, tvDistance, tvDriverName, tvEta, tvRating,
          tvTrips, tvVehicle, tvVerified);
    }
    // Worked case: if tvRating is absent, the block breaks with id equal to R.id.tvRating and the
    // message ends with id/tvRating. tvTrips, tvVehicle and tvVerified are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
