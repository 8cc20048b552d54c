/*
 * Binds the activity_otp_verify_code layout, exposing the otp EditText, saveBtn, backBtn,
 * emailHint and three LinearLayouts alongside the root ConstraintLayout. Both inflate overloads
 * end in bind. bind looks up seven ids below the root in a fixed order and builds the binding only
 * if each is found; the first absent id is reported through a NullPointerException.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Only bind constructs instances, through the private constructor, so every public field is
 * checked non-null before use.
 */
public final class ActivityOtpVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout8;

  /**
   * Typed as EditText; bind assigns the lookup result straight to it, so another view class under
   * the otp id fails with ClassCastException.
   */
  @NonNull
  public final EditText otp;

  @NonNull
  public final AppCompatButton saveBtn;

  private ActivityOtpVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull LinearLayout backLayout, @NonNull TextView emailHint,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout8,
      @NonNull EditText otp, @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.emailHint = emailHint;
    this.linearLayout4 = linearLayout4;
    this.linearLayout8 = linearLayout8;
    this.otp = otp;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no params from one, and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind expects, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_otp_verify_code, parent, false);
    // Requires a non-null parent whenever attaching is asked for, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The block ends only by return or break, so the code after it runs just when a lookup failed,
    // with id still holding that lookup's value.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.emailHint;
      TextView emailHint = ViewBindings.findChildViewById(rootView, id);
      if (emailHint == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.otp;
      EditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // All seven views were found; the cast additionally requires the root to be a
      // ConstraintLayout.
      return new ActivityOtpVerifyCodeBinding((ConstraintLayout) rootView, backBtn, backLayout,
          emailHint, linearLayout4, linearLayout8, otp, saveBtn);
    }
    // For example, "com.zennerio.krypton:id/otp" when otp is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // With linearLayout8 and otp both absent, linearLayout8 is named, because it is looked up
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
