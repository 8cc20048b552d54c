/*
 * Gives typed access to the views of the item_view_reward_history layout. Both inflate overloads
 * end in bind, which resolves five children by id and builds the holder only when all of them are
 * present. A binding stays tied to the one view tree it was built from.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.zennerio.krypton.R;

public final class ItemViewRewardHistoryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedProgressBar expireDate;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressText1;

  @NonNull
  public final TextView userId;

  private ItemViewRewardHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedProgressBar expireDate, @NonNull TextView income,
      @NonNull TextView progressText, @NonNull TextView progressText1, @NonNull TextView userId) {
    this.rootView = rootView;
    this.expireDate = expireDate;
    this.income = income;
    this.progressText = progressText;
    this.progressText1 = progressText1;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // unattached. Attaching by hand keeps root as the layout's own root for bind. If
    // attachToParent is true and parent is null, the call to addView fails.
    View root = inflater.inflate(R.layout.item_view_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRewardHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id on the first missing view.
    // For example, without income, id is R.id.income and the message ends in its resource name.
    missingId: {
      id = R.id.expire_date;
      RoundedProgressBar expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progressText1;
      TextView progressText1 = ViewBindings.findChildViewById(rootView, id);
      if (progressText1 == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root of another type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ItemViewRewardHistoryBinding((LinearLayout) rootView, expireDate, income,
          progressText, progressText1, userId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
