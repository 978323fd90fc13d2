/*
 * Holds typed references to the views of the profile screen layout, so callers can read and update
 * those views without looking them up again. A caller gets an instance from either inflate
 * overload, which inflates R.layout.fragment_profile and passes the new root to bind. A caller can
 * also call bind directly on a view tree it already has. bind resolves all seventeen required
 * child views and throws at the first one that is absent; otherwise it passes them with the root
 * to the private constructor. The public final fields never change afterwards, so each instance
 * stays tied to the one view tree it was built from.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvano.customer.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to ScrollView only after
   * every child is found, so a root of another class fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field and every child field after it are non-null once constructed, because bind reaches
   * the constructor only after all seventeen lookups succeed. Callers therefore need no null
   * checks.
   */
  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final LinearLayout menuHelp;

  @NonNull
  public final LinearLayout menuMyOrders;

  @NonNull
  public final LinearLayout menuNotifications;

  @NonNull
  public final TextView profileHint;

  @NonNull
  public final TextView tvBadgeText;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvFieldAddress;

  @NonNull
  public final TextView tvFieldCnic;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldPhone;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvTotalOrders;

  @NonNull
  public final TextView tvTotalSpent;

  @NonNull
  public final LinearLayout verificationBadge;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate. It
   * stores its arguments without checking them, because bind has already rejected nulls.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnEditProfile,
      @NonNull MaterialButton btnLogout, @NonNull ImageView ivBadgeIcon,
      @NonNull LinearLayout menuHelp, @NonNull LinearLayout menuMyOrders,
      @NonNull LinearLayout menuNotifications, @NonNull TextView profileHint,
      @NonNull TextView tvBadgeText, @NonNull TextView tvDisplayName,
      @NonNull TextView tvFieldAddress, @NonNull TextView tvFieldCnic,
      @NonNull TextView tvFieldName, @NonNull TextView tvFieldPhone, @NonNull TextView tvInitials,
      @NonNull TextView tvTotalOrders, @NonNull TextView tvTotalSpent,
      @NonNull LinearLayout verificationBadge) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.btnLogout = btnLogout;
    this.ivBadgeIcon = ivBadgeIcon;
    this.menuHelp = menuHelp;
    this.menuMyOrders = menuMyOrders;
    this.menuNotifications = menuNotifications;
    this.profileHint = profileHint;
    this.tvBadgeText = tvBadgeText;
    this.tvDisplayName = tvDisplayName;
    this.tvFieldAddress = tvFieldAddress;
    this.tvFieldCnic = tvFieldCnic;
    this.tvFieldName = tvFieldName;
    this.tvFieldPhone = tvFieldPhone;
    this.tvInitials = tvInitials;
    this.tvTotalOrders = tvTotalOrders;
    this.tvTotalSpent = tvTotalSpent;
    this.verificationBadge = verificationBadge;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView each time. The narrowed return type lets callers use ScrollView
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root therefore gets no layout params from a
    // container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With attachment, the
    // inflater would return parent instead of the layout root, and bind needs the root. Passing
    // parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added with
    // parent.addView. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call with break. id
    // always holds the ID of the lookup tried last, so after a break it names the missing view.
    missingId: {
      id = R.id.btnEditProfile;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast at this assignment, so a view with this ID that is not a MaterialButton
      // raises ClassCastException instead of being reported as missing.
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID name. If both btnLogout and menuHelp are absent,
      // the message names btnLogout, and menuHelp is never tried.
      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ivBadgeIcon;
      ImageView ivBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      id = R.id.menuHelp;
      LinearLayout menuHelp = ViewBindings.findChildViewById(rootView, id);
      if (menuHelp == null) {
        break missingId;
      }

      id = R.id.menuMyOrders;
      LinearLayout menuMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (menuMyOrders == null) {
        break missingId;
      }

      id = R.id.menuNotifications;
      LinearLayout menuNotifications = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifications == null) {
        break missingId;
      }

      id = R.id.profileHint;
      TextView profileHint = ViewBindings.findChildViewById(rootView, id);
      if (profileHint == null) {
        break missingId;
      }

      id = R.id.tvBadgeText;
      TextView tvBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeText == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tvFieldAddress;
      TextView tvFieldAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldAddress == null) {
        break missingId;
      }

      id = R.id.tvFieldCnic;
      TextView tvFieldCnic = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldCnic == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tvFieldPhone;
      TextView tvFieldPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldPhone == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvTotalOrders;
      TextView tvTotalOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOrders == null) {
        break missingId;
      }

      id = R.id.tvTotalSpent;
      TextView tvTotalSpent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpent == null) {
        break missingId;
      }

      id = R.id.verificationBadge;
      LinearLayout verificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (verificationBadge == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, even though every child
      // was found.
      return new FragmentProfileBinding((ScrollView) rootView, btnEditProfile, btnLogout,
          ivBadgeIcon, menuHelp, menuMyOrders, menuNotifications, profileHint, tvBadgeText,
          tvDisplayName, tvFieldAddress, tvFieldCnic, tvFieldName, tvFieldPhone, tvInitials,
          tvTotalOrders, tvTotalSpent, verificationBadge);
    }
    // getResourceName turns the numeric ID into the readable package:id/name form; for example,
    // the message ends in id/tvTotalSpent when that lookup failed. It throws
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception instead of returning a partial binding, so no
    // instance ever has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
