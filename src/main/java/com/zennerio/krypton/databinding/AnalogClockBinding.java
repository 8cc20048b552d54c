/*
 * Binds the analog clock layout: a RelativeLayout root holding four AppCompatImageView children
 * for the face and the hour, minute and second hands. inflate builds the tree from
 * R.layout.analog_clock and calls bind, which requires all four ids and throws on the first
 * missing one. The binding only holds references to the views; nothing here rotates or updates the
 * hands.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class AnalogClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView face;

  @NonNull
  public final AppCompatImageView hourHand;

  @NonNull
  public final AppCompatImageView minuteHand;

  @NonNull
  public final AppCompatImageView secondHand;

  private AnalogClockBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView face,
      @NonNull AppCompatImageView hourHand, @NonNull AppCompatImageView minuteHand,
      @NonNull AppCompatImageView secondHand) {
    this.rootView = rootView;
    this.face = face;
    this.hourHand = hourHand;
    this.minuteHand = minuteHand;
    this.secondHand = secondHand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalogClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalogClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters only; the addView below attaches the root when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.analog_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalogClockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked face first, then the hour, minute and second hands; if both minute_hand and
      // second_hand are absent, the error names minute_hand.
      id = R.id.face;
      AppCompatImageView face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.hour_hand;
      AppCompatImageView hourHand = ViewBindings.findChildViewById(rootView, id);
      if (hourHand == null) {
        break missingId;
      }

      id = R.id.minute_hand;
      AppCompatImageView minuteHand = ViewBindings.findChildViewById(rootView, id);
      if (minuteHand == null) {
        break missingId;
      }

      id = R.id.second_hand;
      AppCompatImageView secondHand = ViewBindings.findChildViewById(rootView, id);
      if (secondHand == null) {
        break missingId;
      }

      // Reached only with all four hands found; the cast succeeds only for a RelativeLayout root.
      return new AnalogClockBinding((RelativeLayout) rootView, face, hourHand, minuteHand,
          secondHand);
    }
    // Resolves the numeric id of the first missing view to its resource name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
