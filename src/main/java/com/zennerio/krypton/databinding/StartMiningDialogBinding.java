/*
 * Binds the views of the start_mining_dialog layout to typed fields, so callers reach them without
 * their own lookups. Callers either call inflate, which builds R.layout.start_mining_dialog and
 * then binds it, or call bind on a view they already hold. bind resolves each child by id and
 * throws a NullPointerException naming the first id it cannot find. Only a fully resolved set
 * reaches the private constructor, so every public field is non-null.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class StartMiningDialogBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; mainView refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView hoursDeduct;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Not looked up by id: bind fills it with the root view cast to LinearLayout, so it is the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView maxTimeLimit;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView totalHours;

  @NonNull
  public final FrameLayout userHourGlass;

  @NonNull
  public final TextView userHours;

  private StartMiningDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView hoursDeduct, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout mainView, @NonNull TextView maxTimeLimit, @NonNull TextView startBtn,
      @NonNull TextView textDescription, @NonNull TextView totalHours,
      @NonNull FrameLayout userHourGlass, @NonNull TextView userHours) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.hoursDeduct = hoursDeduct;
    this.linearLayout7 = linearLayout7;
    this.mainView = mainView;
    this.maxTimeLimit = maxTimeLimit;
    this.startBtn = startBtn;
    this.textDescription = textDescription;
    this.totalHours = totalHours;
    this.userHourGlass = userHourGlass;
    this.userHours = userHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartMiningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is returned without being attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartMiningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and the attach is done by hand below, so during inflation parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.start_mining_dialog, parent, false);
    // A true flag needs a non-null parent; with parent null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartMiningDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and goes to the error path with id still set to the view that
    // failed. Lookups run in field order, so if both cancelBtn and startBtn are absent, the
    // message names cancelBtn.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.hoursDeduct;
      TextView hoursDeduct = ViewBindings.findChildViewById(rootView, id);
      if (hoursDeduct == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The root itself serves as mainView; this cast throws ClassCastException if bind is given a
      // view that is not a LinearLayout.
      LinearLayout mainView = (LinearLayout) rootView;

      id = R.id.maxTimeLimit;
      TextView maxTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxTimeLimit == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.totalHours;
      TextView totalHours = ViewBindings.findChildViewById(rootView, id);
      if (totalHours == null) {
        break missingId;
      }

      id = R.id.userHourGlass;
      FrameLayout userHourGlass = ViewBindings.findChildViewById(rootView, id);
      if (userHourGlass == null) {
        break missingId;
      }

      id = R.id.userHours;
      TextView userHours = ViewBindings.findChildViewById(rootView, id);
      if (userHours == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded.
      return new StartMiningDialogBinding((LinearLayout) rootView, cancelBtn, hoursDeduct,
          linearLayout7, mainView, maxTimeLimit, startBtn, textDescription, totalHours,
          userHourGlass, userHours);
    }
    // getResourceName returns the full name, for example com.zennerio.krypton:id/startBtn, which goes
    // into the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
