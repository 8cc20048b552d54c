/*
 * Binds the activity_otp_confirm_password layout: either inflate overload builds the view tree and
 * passes its root to bind. bind finds six views by id below that root and stores them with the
 * root in a new instance. Any absent id stops binding with a NullPointerException naming it, so a
 * returned instance always has its password, confirmPassword and saveBtn fields set.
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

public final class ActivityOtpConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView in this layout, unlike the ImageView bound to back_btn in the activity_main
   * binding.
   */
  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final EditText password;

  @NonNull
  public final AppCompatButton saveBtn;

  /**
   * Private, so bind is the only caller and every argument has already been checked non-null.
   */
  private ActivityOtpConfirmPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull LinearLayout backLayout,
      @NonNull EditText confirmPassword, @NonNull LinearLayout linearLayout4,
      @NonNull EditText password, @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.confirmPassword = confirmPassword;
    this.linearLayout4 = linearLayout4;
    this.password = password;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_otp_confirm_password, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpConfirmPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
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

      id = R.id.confirmPassword;
      // Assigned straight from a generic lookup, so a view of another class under confirmPassword
      // throws ClassCastException rather than reaching the missing-view path.
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must also be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActivityOtpConfirmPasswordBinding((ConstraintLayout) rootView, backBtn, backLayout,
          confirmPassword, linearLayout4, password, saveBtn);
    }
    // For example, "com.zennerio.krypton:id/saveBtn" when saveBtn is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // If both password and saveBtn are absent, password is looked up first, so its name is the one
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
