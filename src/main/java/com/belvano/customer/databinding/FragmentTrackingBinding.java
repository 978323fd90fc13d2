/*
 * Binds the tracking screen layout into one object with typed fields: a FrameLayout root holding a
 * map view, a status indicator and three text views. inflate builds R.layout.fragment_tracking and
 * hands the root to bind. bind looks up the five children, throws on the first absent one, and
 * otherwise builds the instance.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvano.customer.R;

import org.maplibre.android.maps.MapView;

public final class FragmentTrackingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind and inflate only store this MapView reference and call none of its lifecycle methods, so
   * the owner of the binding drives the map.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvStatus;

  private FragmentTrackingBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView,
      @NonNull View statusDot, @NonNull TextView tvDistance, @NonNull TextView tvEta,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.statusDot = statusDot;
    this.tvDistance = tvDistance;
    this.tvEta = tvEta;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root instead of parent. Attachment, if
    // requested, happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.mapView;
      // The lookup matches only views below rootView, so the map must be a child of the
      // FrameLayout, not the root itself.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. A root that is not a FrameLayout
      // still fails at this cast.
      return new FragmentTrackingBinding((FrameLayout) rootView, mapView, statusDot, tvDistance,
          tvEta, tvStatus);
    }
    // id still holds the last ID tried. For example, it is R.id.tvEta if both tvEta and tvStatus
    // were absent, because tvStatus is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
