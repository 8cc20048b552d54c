/*
 * Binds the clock dialog layout to typed fields; its LinearLayout root contains a custom
 * SimpleAnalogClock, Material buttons, frames and text views. inflate builds the tree from
 * R.layout.clock_view and passes its root to bind. bind looks up twenty-three children by id in a
 * fixed order and throws on the first one not found. mainView is not looked up: it is the root
 * itself, so it and getRoot return the same object. A binding is built only when every field is
 * non-null, and each call creates a separate instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zennerio.krypton.R;
import com.zennerio.krypton.utils.SimpleAnalogClock;

public final class ClockViewBinding implements ViewBinding {
  /**
   * Same object as mainView; both fields point at the inflated LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout buttonLayoutPlusMinus;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView centerLine;

  /**
   * Declared as the app's own SimpleAnalogClock, so the view under this id must be of that class.
   */
  @NonNull
  public final SimpleAnalogClock clock;

  @NonNull
  public final MaterialButton getSilvers;

  @NonNull
  public final TextView hoursDeduct;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Not read from an id; bind assigns the root to it, so it needs no missing-view check.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView maxTimeLimit;

  @NonNull
  public final MaterialButton minusBtn;

  @NonNull
  public final FrameLayout minusFrame;

  @NonNull
  public final MaterialButton noBtn;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final MaterialButton plusBtn;

  @NonNull
  public final FrameLayout plusFrame;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final TextView textCoin;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textinputError;

  @NonNull
  public final TextView totalHours;

  @NonNull
  public final TextView userHours;

  /**
   * Argument order must match the call in bind exactly; many parameters share a type, so a swap
   * would still compile and bind the wrong views.
   */
  private ClockViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonLayout,
      @NonNull ConstraintLayout buttonLayoutPlusMinus, @NonNull TextView cancelBtn,
      @NonNull CardView cardView, @NonNull TextView centerLine, @NonNull SimpleAnalogClock clock,
      @NonNull MaterialButton getSilvers, @NonNull TextView hoursDeduct,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout mainView,
      @NonNull TextView maxTimeLimit, @NonNull MaterialButton minusBtn,
      @NonNull FrameLayout minusFrame, @NonNull MaterialButton noBtn, @NonNull MaterialButton okBtn,
      @NonNull MaterialButton plusBtn, @NonNull FrameLayout plusFrame, @NonNull TextView startBtn,
      @NonNull TextView textCoin, @NonNull TextView textDescription, @NonNull TextView textHour,
      @NonNull TextView textinputError, @NonNull TextView totalHours,
      @NonNull TextView userHours) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonLayoutPlusMinus = buttonLayoutPlusMinus;
    this.cancelBtn = cancelBtn;
    this.cardView = cardView;
    this.centerLine = centerLine;
    this.clock = clock;
    this.getSilvers = getSilvers;
    this.hoursDeduct = hoursDeduct;
    this.linearLayout7 = linearLayout7;
    this.mainView = mainView;
    this.maxTimeLimit = maxTimeLimit;
    this.minusBtn = minusBtn;
    this.minusFrame = minusFrame;
    this.noBtn = noBtn;
    this.okBtn = okBtn;
    this.plusBtn = plusBtn;
    this.plusFrame = plusFrame;
    this.startBtn = startBtn;
    this.textCoin = textCoin;
    this.textDescription = textDescription;
    this.textHour = textHour;
    this.textinputError = textinputError;
    this.totalHours = totalHours;
    this.userHours = userHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own LinearLayout; when attachToParent is
    // true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.clock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already in
    // parent.
    return bind(root);
  }

  /**
   * Expects the root of clock_view or an equivalent tree: all twenty-three ids must be present
   * beneath it and the root must be a LinearLayout.
   */
  @NonNull
  public static ClockViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these checks decides the reported id: with cancelBtn and userHours both
      // absent, the block breaks at cancelBtn and userHours is never looked up.
      id = R.id.button_layout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_layout_plus_minus;
      ConstraintLayout buttonLayoutPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutPlusMinus == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.center_line;
      TextView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.clock;
      // Assigning to SimpleAnalogClock casts the found view, so an id bound to another view type
      // throws ClassCastException here instead of the missing-view error.
      SimpleAnalogClock clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.getSilvers;
      MaterialButton getSilvers = ViewBindings.findChildViewById(rootView, id);
      if (getSilvers == null) {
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

      // The root cast happens midway through the lookups, so a root that is not a LinearLayout
      // throws ClassCastException here even if later ids are missing.
      LinearLayout mainView = (LinearLayout) rootView;

      // id still holds R.id.linearLayout7 until this assignment, which does no harm since the
      // mainView step cannot fail.
      id = R.id.maxTimeLimit;
      TextView maxTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxTimeLimit == null) {
        break missingId;
      }

      id = R.id.minusBtn;
      MaterialButton minusBtn = ViewBindings.findChildViewById(rootView, id);
      if (minusBtn == null) {
        break missingId;
      }

      id = R.id.minusFrame;
      FrameLayout minusFrame = ViewBindings.findChildViewById(rootView, id);
      if (minusFrame == null) {
        break missingId;
      }

      id = R.id.noBtn;
      MaterialButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.okBtn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.plusBtn;
      MaterialButton plusBtn = ViewBindings.findChildViewById(rootView, id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.plusFrame;
      FrameLayout plusFrame = ViewBindings.findChildViewById(rootView, id);
      if (plusFrame == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.text_coin;
      TextView textCoin = ViewBindings.findChildViewById(rootView, id);
      if (textCoin == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_hour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textinput_error;
      TextView textinputError = ViewBindings.findChildViewById(rootView, id);
      if (textinputError == null) {
        break missingId;
      }

      id = R.id.totalHours;
      TextView totalHours = ViewBindings.findChildViewById(rootView, id);
      if (totalHours == null) {
        break missingId;
      }

      id = R.id.userHours;
      TextView userHours = ViewBindings.findChildViewById(rootView, id);
      if (userHours == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again and passed
      // alongside mainView, which is the same object.
      return new ClockViewBinding((LinearLayout) rootView, buttonLayout, buttonLayoutPlusMinus,
          cancelBtn, cardView, centerLine, clock, getSilvers, hoursDeduct, linearLayout7, mainView,
          maxTimeLimit, minusBtn, minusFrame, noBtn, okBtn, plusBtn, plusFrame, startBtn, textCoin,
          textDescription, textHour, textinputError, totalHours, userHours);
    }
    // id holds the last value assigned before the break, so the name resolved here is that of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so no partly filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
