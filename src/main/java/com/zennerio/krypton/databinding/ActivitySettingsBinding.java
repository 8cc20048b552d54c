/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_settings and hands its root to bind. bind looks up each of the twelve required
 * children by id in a fixed order and passes them all to the private constructor. It throws on the
 * first child that is absent, so a binding object exists only when every field holds a view. The
 * root must be a LinearLayout, and getRoot returns that same object; each call produces a separate
 * binding over the views it is given.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the LinearLayout type that bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ConstraintLayout changePasswordBtn;

  @NonNull
  public final ConstraintLayout deleteAccountBtn;

  @NonNull
  public final ConstraintLayout editProfileBtn;

  @NonNull
  public final ConstraintLayout forgotPasswordBtn;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout logoutBtn;

  @NonNull
  public final ConstraintLayout privacyPolicyBtn;

  @NonNull
  public final ConstraintLayout supportBtn;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument is checked
   * here.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout backLayout,
      @NonNull ConstraintLayout changePasswordBtn, @NonNull ConstraintLayout deleteAccountBtn,
      @NonNull ConstraintLayout editProfileBtn, @NonNull ConstraintLayout forgotPasswordBtn,
      @NonNull TextView fragmentTitle, @NonNull ImageView imageView,
      @NonNull LinearLayout logoutBtn, @NonNull ConstraintLayout privacyPolicyBtn,
      @NonNull ConstraintLayout supportBtn) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.changePasswordBtn = changePasswordBtn;
    this.deleteAccountBtn = deleteAccountBtn;
    this.editProfileBtn = editProfileBtn;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.fragmentTitle = fragmentTitle;
    this.imageView = imageView;
    this.logoutBtn = logoutBtn;
    this.privacyPolicyBtn = privacyPolicyBtn;
    this.supportBtn = supportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent given, the root gets no layout parameters derived
    // from a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than the parent; a given parent only supplies layout parameters, and passing
    // attachToParent as true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the twelve ids below; the root is cast to LinearLayout
   * only after all lookups succeed, so a root of another type fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: with both back_btn
      // and supportBtn absent, the block exits at back_btn and only that name appears in the
      // error.
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_layout;
      ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.changePasswordBtn;
      ConstraintLayout changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtn == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtn;
      ConstraintLayout deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.editProfileBtn;
      ConstraintLayout editProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBtn == null) {
        break missingId;
      }

      id = R.id.forgotPasswordBtn;
      ConstraintLayout forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      LinearLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.privacyPolicyBtn;
      ConstraintLayout privacyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.supportBtn;
      ConstraintLayout supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, appVersion, backBtn, backLayout,
          changePasswordBtn, deleteAccountBtn, editProfileBtn, forgotPasswordBtn, fragmentTitle,
          imageView, logoutBtn, privacyPolicyBtn, supportBtn);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
