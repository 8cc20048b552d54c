/*
 * Binds R.layout.fragment_wallet to typed fields: the balance and income texts, the rvToken list,
 * its loading shimmer and the swipe-to-refresh root. inflate builds the layout and passes its root
 * to bind, which finds each child by ID in a fixed order, reuses the root as swipeRefresh, and
 * either constructs the binding or throws naming the first missing ID.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.zennerio.krypton.R;

/**
 * Holds direct references to the views in the fragment_wallet layout. rvToken lists the
 * currency rows.
 */
public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LottieSwipeRefreshLayout rootView;

  @NonNull
  public final TextView nextIncome;

  @NonNull
  public final TextView otherIncome;

  @NonNull
  public final RecyclerView rvToken;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LottieSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView usdBalance;

  @NonNull
  public final TextView userBalance;

  private FragmentWalletBinding(@NonNull LottieSwipeRefreshLayout rootView,
      @NonNull TextView nextIncome, @NonNull TextView otherIncome, @NonNull RecyclerView rvToken,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LottieSwipeRefreshLayout swipeRefresh,
      @NonNull TextView usdBalance, @NonNull TextView userBalance) {
    this.rootView = rootView;
    this.nextIncome = nextIncome;
    this.otherIncome = otherIncome;
    this.rvToken = rvToken;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.usdBalance = usdBalance;
    this.userBalance = userBalance;
  }

  @Override
  @NonNull
  public LottieSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so a given parent only supplies layout parameters; the addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it at the ID that failed.
    int id;
    missingId: {
      // Resource IDs here mix snake_case and camelCase: next_income binds to nextIncome and
      // user_balance to userBalance, while usdBalance keeps its name.
      id = R.id.next_income;
      TextView nextIncome = ViewBindings.findChildViewById(rootView, id);
      if (nextIncome == null) {
        break missingId;
      }

      id = R.id.other_income;
      TextView otherIncome = ViewBindings.findChildViewById(rootView, id);
      if (otherIncome == null) {
        break missingId;
      }

      id = R.id.rvToken;
      RecyclerView rvToken = ViewBindings.findChildViewById(rootView, id);
      if (rvToken == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The child lookup does not match the root itself, so the root is cast directly.
      LottieSwipeRefreshLayout swipeRefresh = (LottieSwipeRefreshLayout) rootView;

      // Lookup order decides the message: if usdBalance and user_balance are both absent,
      // usdBalance is reported.
      id = R.id.usdBalance;
      TextView usdBalance = ViewBindings.findChildViewById(rootView, id);
      if (usdBalance == null) {
        break missingId;
      }

      id = R.id.user_balance;
      TextView userBalance = ViewBindings.findChildViewById(rootView, id);
      if (userBalance == null) {
        break missingId;
      }

      // The root fills both rootView and swipeRefresh; it must be a LottieSwipeRefreshLayout or
      // the earlier cast throws ClassCastException.
      return new FragmentWalletBinding((LottieSwipeRefreshLayout) rootView, nextIncome, otherIncome,
          rvToken, shimmerLayout, swipeRefresh, usdBalance, userBalance);
    }
    // Reached only by a break; getResourceName turns the failed ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
