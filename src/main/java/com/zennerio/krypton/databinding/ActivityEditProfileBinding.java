/*
 * Holds typed references to the edit-profile screen's views and creates them either by inflating
 * R.layout.activity_edit_profile or by binding an existing view tree. Both inflate overloads end
 * in bind. bind looks up the eight child views in a fixed order and either builds the binding or
 * throws NullPointerException naming the first missing ID. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.zennerio.krypton.R;

/**
 * Typed references to the views of R.layout.activity_edit_profile. ccp is the country picker
 * that supplies the dial code in front of phoneNumber.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ImageView changeEmailBtn;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final TextView nameHint;

  /**
   * phoneNumber is bound from R.id.phone_number, a snake_case ID like back_btn, so a rename in the
   * layout must keep the two in step.
   */
  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final AppCompatButton saveBtn;

  /**
   * The constructor is private, so instances come only from bind, which passes it only after all
   * eight child lookups succeeded.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backBtn,
      @NonNull CountryCodePicker ccp, @NonNull ImageView changeEmailBtn, @NonNull EditText email,
      @NonNull EditText fullName, @NonNull TextView nameHint, @NonNull EditText phoneNumber,
      @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ccp = ccp;
    this.changeEmailBtn = changeEmailBtn;
    this.email = email;
    this.fullName = fullName;
    this.nameHint = nameHint;
    this.phoneNumber = phoneNumber;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a non-null parent still supplies layout params. When
   * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    // The labeled block lets each failed lookup break out to the one shared throw below, instead
    // of repeating the throw after every lookup.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches below rootView for the ID; a null result means the layout lacks
      // that view.
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ccp;
      // The generic lookup does not check the type: if the view with this ID is not a
      // CountryCodePicker, the assignment throws ClassCastException instead of reaching the break.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.changeEmailBtn;
      ImageView changeEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailBtn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fullName;
      EditText fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.nameHint;
      TextView nameHint = ViewBindings.findChildViewById(rootView, id);
      if (nameHint == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it
      // is reached only after all children were found.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, backBtn, ccp,
          changeEmailBtn, email, fullName, nameHint, phoneNumber, saveBtn);
    }
    // Turns the numeric ID into its resource name so the error shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as an inflation error, at whichever
    // inflate or bind call started the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
