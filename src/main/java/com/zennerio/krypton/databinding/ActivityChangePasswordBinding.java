/*
 * Binds the views of R.layout.activity_change_password to typed fields: the three password inputs,
 * the save button and the back control. inflate builds the layout and passes its root to bind,
 * which finds each child by ID in a fixed order and either constructs the binding or throws naming
 * the first missing ID.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Typed references to the views of R.layout.activity_change_password. confirmPassword,
 * oldPassword and password are all EditText, so a swap in the constructor call would still
 * compile.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final EditText password;

  @NonNull
  public final AppCompatButton saveBtn;

  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull EditText confirmPassword, @NonNull EditText oldPassword,
      @NonNull EditText password, @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmPassword = confirmPassword;
    this.oldPassword = oldPassword;
    this.password = password;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a given parent can still supply the root's layout parameters, then
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break reports exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The three EditText lookups each use their own ID, so each field gets the view with that ID
      // whatever order the inputs sit in within the layout.
      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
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

      // Arguments follow the constructor's parameter order, confirmPassword before oldPassword
      // before password; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, backBtn,
          confirmPassword, oldPassword, password, saveBtn);
    }
    // Reached only by a break; the message gives the ID's resource name, for example the
    // oldPassword ID when that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
