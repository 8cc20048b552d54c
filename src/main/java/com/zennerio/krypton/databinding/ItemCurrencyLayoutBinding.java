/*
 * Binds one R.layout.item_currency_layout row to typed fields for its name, icon and value;
 * inflate builds the row and bind checks that all three children exist before constructing the
 * binding.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

/**
 * Typed references to the views of one R.layout.item_currency_layout row.
 */
public final class ItemCurrencyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currencyName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView value;

  private ItemCurrencyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView currencyName,
      @NonNull ImageView icon, @NonNull TextView value) {
    this.rootView = rootView;
    this.currencyName = currencyName;
    this.icon = icon;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets a given parent supply the row's layout parameters without adding it;
    // addView runs only when asked.
    View root = inflater.inflate(R.layout.item_currency_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the ID that was not found.
    int id;
    missingId: {
      id = R.id.currency_name;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCurrencyLayoutBinding((LinearLayout) rootView, currencyName, icon, value);
    }
    // Reached only by a break; with currency_name and value both missing, currency_name is named
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
