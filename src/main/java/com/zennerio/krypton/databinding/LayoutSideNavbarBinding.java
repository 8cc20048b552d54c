/*
 * Binds the layout_side_navbar tree, whose root is a ScrollView, to three typed image fields.
 * Inflating through either overload and binding an existing root both end in bind, which requires
 * all three ids to be present.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class LayoutSideNavbarBinding implements ViewBinding {
  /**
   * Must be a ScrollView; bind casts to it only after the three lookups pass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView sideBarIcon;

  @NonNull
  public final ImageView telegramBtn;

  @NonNull
  public final ImageView twitterBtn;

  private LayoutSideNavbarBinding(@NonNull ScrollView rootView, @NonNull ImageView sideBarIcon,
      @NonNull ImageView telegramBtn, @NonNull ImageView twitterBtn) {
    this.rootView = rootView;
    this.sideBarIcon = sideBarIcon;
    this.telegramBtn = telegramBtn;
    this.twitterBtn = twitterBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSideNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSideNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the later addView is the only attachment. If attachToParent is true
    // and parent is null, the code throws there.
    View root = inflater.inflate(R.layout.layout_side_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSideNavbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out with id set to it. For example, if only twitterBtn is absent, id
    // is R.id.twitterBtn after the first two lookups succeed.
    missingId: {
      id = R.id.side_bar_icon;
      ImageView sideBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (sideBarIcon == null) {
        break missingId;
      }

      id = R.id.telegramBtn;
      ImageView telegramBtn = ViewBindings.findChildViewById(rootView, id);
      if (telegramBtn == null) {
        break missingId;
      }

      id = R.id.twitterBtn;
      ImageView twitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (twitterBtn == null) {
        break missingId;
      }

      return new LayoutSideNavbarBinding((ScrollView) rootView, sideBarIcon, telegramBtn,
          twitterBtn);
    }
    // Turns the id into its resource name so the exception identifies which of the three views is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
