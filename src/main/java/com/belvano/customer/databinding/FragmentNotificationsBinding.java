/*
 * Binds the fragment_notifications layout, a FrameLayout root with two LinearLayout children, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up
 * emptyNotifications and then notifications_container, and either returns the binding or throws an
 * exception naming the first one it could not find.
 */
package com.belvano.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvano.customer.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyNotifications;

  /**
   * The field name differs from its layout ID, notifications_container, so a search for one will
   * not turn up the other.
   */
  @NonNull
  public final LinearLayout notificationsContainer;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyNotifications, @NonNull LinearLayout notificationsContainer) {
    this.rootView = rootView;
    this.emptyNotifications = emptyNotifications;
    this.notificationsContainer = notificationsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.emptyNotifications;
      LinearLayout emptyNotifications = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotifications == null) {
        break missingId;
      }

      // Looked up by the underscore ID. If only this view is missing, the exception message names
      // notifications_container.
      id = R.id.notifications_container;
      LinearLayout notificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentNotificationsBinding((FrameLayout) rootView, emptyNotifications,
          notificationsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
