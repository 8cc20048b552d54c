/*
 * Binds one R.layout.item_mystery_box row to typed fields: two images, the box name and the claim
 * button. inflate builds the row and passes its root to bind, which finds each child by ID in a
 * fixed order and either constructs the binding or throws naming the first missing ID.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Typed references to the views of one R.layout.item_mystery_box row. boxBg and boxImage are
 * both ImageView, so a swap in the constructor call would still compile.
 */
public final class ItemMysteryBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView boxBg;

  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final TextView boxName;

  @NonNull
  public final AppCompatButton btnClaim;

  private ItemMysteryBoxBinding(@NonNull FrameLayout rootView, @NonNull ImageView boxBg,
      @NonNull ImageView boxImage, @NonNull TextView boxName, @NonNull AppCompatButton btnClaim) {
    this.rootView = rootView;
    this.boxBg = boxBg;
    this.boxImage = boxImage;
    this.boxName = boxName;
    this.btnClaim = btnClaim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMysteryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMysteryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets a given parent supply layout parameters without adding the row; the
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.item_mystery_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMysteryBoxBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it at the ID that failed.
    int id;
    missingId: {
      id = R.id.boxBg;
      ImageView boxBg = ViewBindings.findChildViewById(rootView, id);
      if (boxBg == null) {
        break missingId;
      }

      // boxImage is found by its own ID, separate from boxBg, so each field gets its view whatever
      // the layout order.
      id = R.id.boxImage;
      ImageView boxImage = ViewBindings.findChildViewById(rootView, id);
      if (boxImage == null) {
        break missingId;
      }

      id = R.id.boxName;
      TextView boxName = ViewBindings.findChildViewById(rootView, id);
      if (boxName == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      AppCompatButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      // Arguments follow the parameter order, boxBg before boxImage; the root must be a
      // FrameLayout or the cast throws ClassCastException.
      return new ItemMysteryBoxBinding((FrameLayout) rootView, boxBg, boxImage, boxName, btnClaim);
    }
    // Reached only by a break; getResourceName turns the failed ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
