/*
 * Binds the username setup layout, a ConstraintLayout root with five required children, to typed
 * fields. inflate creates the tree from R.layout.activity_username_setup, optionally adds it to a
 * parent and then calls bind. bind finds back, imageView, next, topLayout and username by id in
 * that order and fails on the first one not found. getRoot hands back the cast root view.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class ActivityUsernameSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final EditText username;

  private ActivityUsernameSetupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView imageView, @NonNull AppCompatButton next,
      @NonNull LinearLayout topLayout, @NonNull EditText username) {
    this.rootView = rootView;
    this.back = back;
    this.imageView = imageView;
    this.next = next;
    this.topLayout = topLayout;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsernameSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the result is never attached and has no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsernameSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_username_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only once all five lookups succeed, so a wrong root type
   * surfaces as ClassCastException, not as the missing-view error.
   */
  @NonNull
  public static ActivityUsernameSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityUsernameSetupBinding((ConstraintLayout) rootView, back, imageView, next,
          topLayout, username);
    }
    // id keeps the value set just before the failed lookup, e.g. R.id.next when the button is
    // absent, so the message names that view and none checked after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
