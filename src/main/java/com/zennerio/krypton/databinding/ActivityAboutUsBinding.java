/*
 * Binds the views of R.layout.activity_about_us to typed fields. Both inflate overloads end in
 * bind, which looks up each required child by ID in a fixed order and either builds the binding or
 * throws naming the first ID it could not find; getRoot then gives the view to show as the
 * screen's content.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Typed references to the views of R.layout.activity_about_us: the back button and the four
 * link rows. An instance exists only once every view was found, so every field is non-null.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout aboutUsBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout faqBtn;

  @NonNull
  public final ConstraintLayout roadMapBtn;

  @NonNull
  public final ConstraintLayout whitePaperBtn;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout aboutUsBtn, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout faqBtn, @NonNull ConstraintLayout roadMapBtn,
      @NonNull ConstraintLayout whitePaperBtn) {
    this.rootView = rootView;
    this.aboutUsBtn = aboutUsBtn;
    this.backBtn = backBtn;
    this.faqBtn = faqBtn;
    this.roadMapBtn = roadMapBtn;
    this.whitePaperBtn = whitePaperBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even with a parent: the parent still supplies the root's layout
    // parameters, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break leaves it at the ID that failed.
    int id;
    missingId: {
      id = R.id.aboutUsBtn;
      ConstraintLayout aboutUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.faqBtn;
      ConstraintLayout faqBtn = ViewBindings.findChildViewById(rootView, id);
      if (faqBtn == null) {
        break missingId;
      }

      id = R.id.roadMapBtn;
      ConstraintLayout roadMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (roadMapBtn == null) {
        break missingId;
      }

      id = R.id.whitePaperBtn;
      ConstraintLayout whitePaperBtn = ViewBindings.findChildViewById(rootView, id);
      if (whitePaperBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutUsBtn, backBtn, faqBtn,
          roadMapBtn, whitePaperBtn);
    }
    // Reached only by a break. getResourceName gives the ID's package:type/name form; if faqBtn
    // and roadMapBtn were both absent, the lookup stops at faqBtn and only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
