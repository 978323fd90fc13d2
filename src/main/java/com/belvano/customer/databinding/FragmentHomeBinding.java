/*
 * Binds the fragment_home layout to typed fields: a NestedScrollView root and twenty-one child
 * views, among them a MapView, buttons, cards, a RecyclerView and text labels. inflate builds the
 * tree from the layout resource and passes its root to bind. bind must find every one of the
 * children by ID before the private constructor stores them. The binding keeps no state beyond
 * these fixed references, and getRoot returns the scroll view for the caller to place in its
 * hierarchy.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belvano.customer.R;

import org.maplibre.android.maps.MapView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that type. A layout with any other
   * root fails in bind with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Only the reference is held here. Nothing in this class forwards lifecycle events to the
   * MapView, so whoever uses it has to do that.
   */
  @NonNull
  public final MapView activeMap;

  @NonNull
  public final FrameLayout activeMapContainer;

  /**
   * Bound as a plain View, so without a cast only View methods such as setOnClickListener are
   * available.
   */
  @NonNull
  public final View activeMapTap;

  @NonNull
  public final MaterialButton btnCancelActive;

  @NonNull
  public final MaterialButton btnChatActive;

  /**
   * A FrameLayout rather than a button despite its prefix, so click handling goes through the View
   * listener methods.
   */
  @NonNull
  public final FrameLayout btnNotifications;

  @NonNull
  public final MaterialButton btnOrderNow;

  @NonNull
  public final MaterialButton btnTrackActive;

  @NonNull
  public final MaterialCardView cardActiveOrder;

  @NonNull
  public final MaterialCardView cardOrderNow;

  /**
   * quickFull and quickHalf are MaterialCardViews, so any tap handling is attached to the cards
   * themselves.
   */
  @NonNull
  public final MaterialCardView quickFull;

  @NonNull
  public final MaterialCardView quickHalf;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final TextView tvActiveAddress;

  @NonNull
  public final TextView tvActiveDistance;

  @NonNull
  public final TextView tvActiveEta;

  @NonNull
  public final TextView tvActiveTitle;

  @NonNull
  public final TextView tvGreeting;

  /**
   * tvNoRecent and rvRecent are both always bound, so showing one and hiding the other is left to
   * the caller.
   */
  @NonNull
  public final TextView tvNoRecent;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, and bind is its only caller, so every field is non-null as annotated.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull MapView activeMap,
      @NonNull FrameLayout activeMapContainer, @NonNull View activeMapTap,
      @NonNull MaterialButton btnCancelActive, @NonNull MaterialButton btnChatActive,
      @NonNull FrameLayout btnNotifications, @NonNull MaterialButton btnOrderNow,
      @NonNull MaterialButton btnTrackActive, @NonNull MaterialCardView cardActiveOrder,
      @NonNull MaterialCardView cardOrderNow, @NonNull MaterialCardView quickFull,
      @NonNull MaterialCardView quickHalf, @NonNull RecyclerView rvRecent,
      @NonNull TextView tvActiveAddress, @NonNull TextView tvActiveDistance,
      @NonNull TextView tvActiveEta, @NonNull TextView tvActiveTitle, @NonNull TextView tvGreeting,
      @NonNull TextView tvNoRecent, @NonNull TextView tvSeeAll, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.activeMap = activeMap;
    this.activeMapContainer = activeMapContainer;
    this.activeMapTap = activeMapTap;
    this.btnCancelActive = btnCancelActive;
    this.btnChatActive = btnChatActive;
    this.btnNotifications = btnNotifications;
    this.btnOrderNow = btnOrderNow;
    this.btnTrackActive = btnTrackActive;
    this.cardActiveOrder = cardActiveOrder;
    this.cardOrderNow = cardOrderNow;
    this.quickFull = quickFull;
    this.quickHalf = quickHalf;
    this.rvRecent = rvRecent;
    this.tvActiveAddress = tvActiveAddress;
    this.tvActiveDistance = tvActiveDistance;
    this.tvActiveEta = tvActiveEta;
    this.tvActiveTitle = tvActiveTitle;
    this.tvGreeting = tvGreeting;
    this.tvNoRecent = tvNoRecent;
    this.tvSeeAll = tvSeeAll;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned View is the
    // NestedScrollView root that bind casts.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the ID of the first one that returns null is left in id when
    // the break exits. With tvGreeting and tvUserName both missing, for example, the message names
    // tvGreeting.
    missingId: {
      id = R.id.activeMap;
      MapView activeMap = ViewBindings.findChildViewById(rootView, id);
      if (activeMap == null) {
        break missingId;
      }

      id = R.id.activeMapContainer;
      FrameLayout activeMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeMapContainer == null) {
        break missingId;
      }

      id = R.id.activeMapTap;
      // Declared as View, so a view of any type with this ID satisfies the lookup.
      View activeMapTap = ViewBindings.findChildViewById(rootView, id);
      if (activeMapTap == null) {
        break missingId;
      }

      id = R.id.btnCancelActive;
      MaterialButton btnCancelActive = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelActive == null) {
        break missingId;
      }

      id = R.id.btnChatActive;
      MaterialButton btnChatActive = ViewBindings.findChildViewById(rootView, id);
      if (btnChatActive == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      FrameLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnOrderNow;
      MaterialButton btnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNow == null) {
        break missingId;
      }

      id = R.id.btnTrackActive;
      MaterialButton btnTrackActive = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackActive == null) {
        break missingId;
      }

      id = R.id.cardActiveOrder;
      MaterialCardView cardActiveOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveOrder == null) {
        break missingId;
      }

      id = R.id.cardOrderNow;
      MaterialCardView cardOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (cardOrderNow == null) {
        break missingId;
      }

      id = R.id.quickFull;
      MaterialCardView quickFull = ViewBindings.findChildViewById(rootView, id);
      if (quickFull == null) {
        break missingId;
      }

      id = R.id.quickHalf;
      MaterialCardView quickHalf = ViewBindings.findChildViewById(rootView, id);
      if (quickHalf == null) {
        break missingId;
      }

      id = R.id.rvRecent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.tvActiveAddress;
      TextView tvActiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAddress == null) {
        break missingId;
      }

      id = R.id.tvActiveDistance;
      TextView tvActiveDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDistance == null) {
        break missingId;
      }

      id = R.id.tvActiveEta;
      TextView tvActiveEta = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveEta == null) {
        break missingId;
      }

      id = R.id.tvActiveTitle;
      TextView tvActiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTitle == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvNoRecent;
      TextView tvNoRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecent == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all twenty-one lookups have succeeded.
      return new FragmentHomeBinding((NestedScrollView) rootView, activeMap, activeMapContainer,
          activeMapTap, btnCancelActive, btnChatActive, btnNotifications, btnOrderNow,
          btnTrackActive, cardActiveOrder, cardOrderNow, quickFull, quickHalf, rvRecent,
          tvActiveAddress, tvActiveDistance, tvActiveEta, tvActiveTitle, tvGreeting, tvNoRecent,
          tvSeeAll, tvUserName);
    }
    // The resource name, of the form package:id/entry, makes the message point to the exact layout
    // ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing view always surfaces as this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
