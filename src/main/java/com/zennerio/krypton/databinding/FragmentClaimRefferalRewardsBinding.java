/*
 * Binds R.layout.fragment_claim_refferal_rewards to typed fields: the totalItems and totalReward
 * texts, the reward list, its loading shimmer, the noRecord block and the swipe-to-refresh root.
 * inflate builds the layout and hands its root to bind, which finds each child by ID in a fixed
 * order, takes the root itself as swipeRefresh, and either constructs the binding or throws naming
 * the first missing ID. getRoot and swipeRefresh return the same object.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Holds direct references to the views in the fragment_claim_refferal_rewards layout. Every
 * field is non-null because instances are only built by bind, which throws before
 * construction if any view is absent.
 */
public final class FragmentClaimRefferalRewardsBinding implements ViewBinding {
  @NonNull
  private final LottieSwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout noRecord;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LottieSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final TextView totalReward;

  private FragmentClaimRefferalRewardsBinding(@NonNull LottieSwipeRefreshLayout rootView,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout noRecord, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LottieSwipeRefreshLayout swipeRefresh,
      @NonNull TextView totalItems, @NonNull TextView totalReward) {
    this.rootView = rootView;
    this.linearLayout10 = linearLayout10;
    this.linearLayout9 = linearLayout9;
    this.noRecord = noRecord;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.totalItems = totalItems;
    this.totalReward = totalReward;
  }

  @Override
  @NonNull
  public LottieSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimRefferalRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimRefferalRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so a given parent only supplies layout parameters; the addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_claim_refferal_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimRefferalRewardsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      // Lookups run in this order, so the first absent view decides the message: with noRecord and
      // totalItems both missing, only noRecord is reported.
      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.noRecord;
      LinearLayout noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The child lookup does not match the root itself, so the root is cast directly.
      LottieSwipeRefreshLayout swipeRefresh = (LottieSwipeRefreshLayout) rootView;

      // id still held shimmerLayout's ID across the cast above, but nothing reads it until a
      // break, and it is overwritten here first.
      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.totalReward;
      TextView totalReward = ViewBindings.findChildViewById(rootView, id);
      if (totalReward == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as swipeRefresh; a root that is not a
      // LottieSwipeRefreshLayout throws ClassCastException at the earlier cast.
      return new FragmentClaimRefferalRewardsBinding((LottieSwipeRefreshLayout) rootView,
          linearLayout10, linearLayout9, noRecord, recyclerView, shimmerLayout, swipeRefresh,
          totalItems, totalReward);
    }
    // Reached only by a break; getResourceName gives the failed ID's resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
