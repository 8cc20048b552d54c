/*
 * Wraps one inflated item_tokens_layout row and holds typed references to its claim button and two
 * text views. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * child by ID and builds the binding only when all three are found. getRoot returns the row's
 * LinearLayout for use as the item view.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Typed references to the views of one R.layout.item_tokens_layout row.
 */
public final class ItemTokensLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnClaimToken;

  @NonNull
  public final TextView tvTokenDescription;

  @NonNull
  public final TextView tvTokenTime;

  private ItemTokensLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnClaimToken, @NonNull TextView tvTokenDescription,
      @NonNull TextView tvTokenTime) {
    this.rootView = rootView;
    this.btnClaimToken = btnClaimToken;
    this.tvTokenDescription = tvTokenDescription;
    this.tvTokenTime = tvTokenTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent only supply layout params; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_tokens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it names the missing view; when several are
    // absent, the first in this order is reported.
    int id;
    missingId: {
      id = R.id.btnClaimToken;
      AppCompatButton btnClaimToken = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimToken == null) {
        break missingId;
      }

      id = R.id.tvTokenDescription;
      TextView tvTokenDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenDescription == null) {
        break missingId;
      }

      id = R.id.tvTokenTime;
      TextView tvTokenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTokensLayoutBinding((LinearLayout) rootView, btnClaimToken, tvTokenDescription,
          tvTokenTime);
    }
    // getResourceName turns the int ID into a readable name, such as package:id/tvTokenTime, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
