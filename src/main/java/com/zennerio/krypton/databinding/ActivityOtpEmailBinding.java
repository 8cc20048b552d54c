/*
 * Binds the activity_otp_email layout, whose views include an email EditText, an emailHint
 * TextView, saveBtn and a material TextInputLayout. Either inflate overload builds the tree and
 * hands the root to bind. bind looks up seven ids in a fixed order and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first absent id.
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

import com.google.android.material.textfield.TextInputLayout;
import com.zennerio.krypton.R;

/**
 * No public constructor exists; instances come only from bind, so all seven view fields are
 * non-null once a caller holds one.
 */
public final class ActivityOtpEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final AppCompatButton saveBtn;

  /**
   * Typed from the material components library; bind assigns the lookup straight to this type, so
   * another view class under this id fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout textInputLayout2;

  private ActivityOtpEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backBtn,
      @NonNull LinearLayout backLayout, @NonNull EditText email, @NonNull TextView emailHint,
      @NonNull LinearLayout linearLayout4, @NonNull AppCompatButton saveBtn,
      @NonNull TextInputLayout textInputLayout2) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.email = email;
    this.emailHint = emailHint;
    this.linearLayout4 = linearLayout4;
    this.saveBtn = saveBtn;
    this.textInputLayout2 = textInputLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs; attaching
    // to the parent, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_otp_email, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any add, so a missing view leaves the root already attached when the exception is
    // thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityOtpEmailBinding bind(@NonNull View rootView) {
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

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      // Runs only once every lookup returned non-null; the cast then requires the layout's top
      // view to be a ConstraintLayout.
      return new ActivityOtpEmailBinding((ConstraintLayout) rootView, backBtn, backLayout, email,
          emailHint, linearLayout4, saveBtn, textInputLayout2);
    }
    // For example, "com.zennerio.krypton:id/emailHint" when emailHint is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The id named is the last one assigned before the break, so with email and textInputLayout2
    // both absent, the message names email, which is looked up earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
