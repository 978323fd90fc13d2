/*
 * Binds the views of the fragment_create_order layout to typed, final fields so callers can reach
 * them without repeated lookups. Callers come in through inflate, which builds the view tree from
 * the layout resource, or through bind when they already hold an inflated root. Both paths end in
 * bind, which finds each of the fifteen child views by ID and passes them, with the root, to the
 * private constructor. After that the object holds only these fixed references and no other state.
 * getRoot hands back the root, typed as CoordinatorLayout, for the caller to place in its
 * hierarchy.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belvano.customer.R;

import org.maplibre.android.maps.MapView;

public final class FragmentCreateOrderBinding implements ViewBinding {
  /**
   * Kept private because getRoot exposes it. Its type is fixed by the cast in bind, so a layout
   * whose root is of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final MaterialButton btnSubmitOrder;

  @NonNull
  public final ImageView centerPin;

  @NonNull
  public final EditText etMinPrice;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * rb2000 and rb5000 are bound separately from rgCapacity, so callers can check or set either
   * button directly as well as read the group's checked ID.
   */
  @NonNull
  public final RadioButton rb2000;

  @NonNull
  public final RadioButton rb5000;

  @NonNull
  public final RadioGroup rgCapacity;

  @NonNull
  public final TextView tvAddress;

  /**
   * Despite the tv prefix, this is a MaterialCardView, so TextView calls such as setText are not
   * available on it without a change of type here and in bind.
   */
  @NonNull
  public final MaterialCardView tvMapHint;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSuggestedRate;

  /**
   * Private, so every instance comes from bind, which has already made sure each argument was
   * found. The constructor only stores references and checks nothing itself.
   */
  private FragmentCreateOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull MaterialButton btnSubmitOrder,
      @NonNull ImageView centerPin, @NonNull EditText etMinPrice,
      @NonNull FloatingActionButton fabMyLocation, @NonNull FrameLayout loadingOverlay,
      @NonNull MapView mapView, @NonNull ProgressBar progressLoading,
      @NonNull RadioButton rb2000, @NonNull RadioButton rb5000, @NonNull RadioGroup rgCapacity,
      @NonNull TextView tvAddress, @NonNull MaterialCardView tvMapHint,
      @NonNull TextView tvPrice, @NonNull TextView tvSuggestedRate) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnSubmitOrder = btnSubmitOrder;
    this.centerPin = centerPin;
    this.etMinPrice = etMinPrice;
    this.fabMyLocation = fabMyLocation;
    this.loadingOverlay = loadingOverlay;
    this.mapView = mapView;
    this.progressLoading = progressLoading;
    this.rb2000 = rb2000;
    this.rb5000 = rb5000;
    this.rgCapacity = rgCapacity;
    this.tvAddress = tvAddress;
    this.tvMapHint = tvMapHint;
    this.tvPrice = tvPrice;
    this.tvSuggestedRate = tvSuggestedRate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root, which is
    // what bind expects. A non-null parent is still used to build matching layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_create_order, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same result as attaching during inflation. parent must
      // be non-null whenever attachToParent is true, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so the first lookup that fails leaves its ID
    // behind when the break exits the block. For example, if both btnSubmitOrder and tvPrice are
    // absent, the break happens at btnSubmitOrder and only that ID is reported.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // Its result is assigned to the declared type, so a view of another type with this ID fails
      // with a ClassCastException rather than a null.
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnSubmitOrder;
      MaterialButton btnSubmitOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitOrder == null) {
        break missingId;
      }

      id = R.id.centerPin;
      ImageView centerPin = ViewBindings.findChildViewById(rootView, id);
      if (centerPin == null) {
        break missingId;
      }

      id = R.id.etMinPrice;
      EditText etMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMinPrice == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rb2000;
      RadioButton rb2000 = ViewBindings.findChildViewById(rootView, id);
      if (rb2000 == null) {
        break missingId;
      }

      id = R.id.rb5000;
      RadioButton rb5000 = ViewBindings.findChildViewById(rootView, id);
      if (rb5000 == null) {
        break missingId;
      }

      id = R.id.rgCapacity;
      RadioGroup rgCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rgCapacity == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvMapHint;
      MaterialCardView tvMapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMapHint == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSuggestedRate;
      TextView tvSuggestedRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestedRate == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast assumes the layout's root is a
      // CoordinatorLayout.
      return new FragmentCreateOrderBinding((CoordinatorLayout) rootView, bottomSheet,
          btnSubmitOrder, centerPin, etMinPrice, fabMyLocation, loadingOverlay, mapView,
          progressLoading, rb2000, rb5000, rgCapacity, tvAddress, tvMapHint, tvPrice,
          tvSuggestedRate);
    }
    // Converts the numeric ID into its resource name, of the form package:id/entry, so the
    // exception names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; a missing view always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
